/*
 * Wraps GPS access through a shared LocationManager. a(callback, context) registers listener p for
 * location updates and GPS status, and a() removes it; both hold the lock on array h, and g
 * records whether registration is active. Static helpers refresh the satellite counts l and m from
 * the current GPS status, or reset m. At registration, i is set to 4 if the gps provider is
 * enabled and to 0 otherwise.
 */
package com.tencent.map.b;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;

import java.util.Iterator;

public final class e
{

    public e()
    {
        a = null;
        c = null;
        e = null;
        f = null;
        g = false;
        h = new byte[0];
        i = 1024;
        j = 0L;
        k = false;
        l = 0;
        m = 0;
    }

    // Counts the reported satellites (l) and those used in the fix (m)
    static void access$1900(e locator)
    {
        locator.m = 0;
        locator.l = 0;
        // The static manager b must already have been set by a(callback, context) before this is
        // called.
        GpsStatus gpsStatus = b.getGpsStatus(null);
        if(gpsStatus != null)
        {
            int maxSatellites = gpsStatus.getMaxSatellites();
            Iterator<GpsSatellite> iterator = gpsStatus.getSatellites().iterator();
            if(iterator != null)
            {
                // The loop checks l before incrementing it, so up to maxSatellites + 1 satellites
                // can be counted.
                while(iterator.hasNext() && locator.l <= maxSatellites)
                {
                    locator.l++;
                    if(iterator.next().usedInFix())
                        locator.m++;
                }
            }
        }
    }

    static int access$2800(e locator)
    {
        locator.m = 0;
        return 0;
    }

    public final void a()
    {
        // Locking on h keeps removal and registration from interleaving.
        synchronized(h)
        {
            if(g)
            {
                if(b != null && c != null)
                {
                    b.removeGpsStatusListener(c);
                    b.removeUpdates(c);
                }
                g = false;
            }
        }
    }

    public final boolean a(e$b callback, Context context)
    {
        synchronized(h)
        {
            // If already registered, this returns true without replacing the context or callback.
            if(g)
                return true;
            if(context == null || callback == null)
                return false;
            a = context;
            e = callback;
            try
            {
                b = (LocationManager)a.getSystemService("location");
                c = new p(this, (byte)0);
                if(b == null || c == null)
                    return false;
                // Requests updates with a 1000 ms minimum interval and no minimum distance.
                b.requestLocationUpdates("gps", 1000L, 0.0F, c);
                b.addGpsStatusListener(c);
                if(b.isProviderEnabled("gps"))
                    i = 4;
                else
                    i = 0;
            }
            catch(Exception exception)
            {
                // Any exception here leaves g false, so the call reports failure.
                return false;
            }
            g = true;
        }
        return g;
    }

    /**
     * Because b is static, every instance shares the manager obtained most recently.
     */
    static LocationManager b = null;
    private static float d = 0.0F;
    private Context a;
    private p c;
    e$b e;
    e$a f;
    private boolean g;
    private byte h[];
    int i;
    long j;
    private boolean k;
    int l;
    int m;

}
