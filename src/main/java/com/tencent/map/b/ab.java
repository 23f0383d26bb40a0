/*
 * Periodic task for owner n: once 8 seconds have passed since n.M, it calls a(0L) on n's locator e
 * when both its b() and c() checks pass, and calls n.f() otherwise.
 */
package com.tencent.map.b;

final class ab
    implements Runnable
{

    ab(n owner)
    {
        a = owner;
    }

    @Override
    public final void run()
    {
        if(System.currentTimeMillis() - a.M >= 8000L)
        {
            if(a.e.b() && a.e.c())
                a.e.a(0L);
            else
                a.f();
        }
    }

    private n a;
}
