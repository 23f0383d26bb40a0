/*
 * Hosts a single fragment in fl_controller_container. The int extra FRAGMENT_KEY picks a factory
 * in a switch, and the remaining extras are merged into that fragment's arguments; a key that
 * matches no case closes the activity. The fragment field holds the current fragment so that
 * onKeyDown can offer it keys first. The field is rebuilt by showFragment on a fresh start or a
 * new intent, and is read back from the FragmentManager after a recreation.
 */
package com.solsavo.platform.info.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.fragment.AppDisclaimerFragment;
import com.solsavo.platform.info.fragment.AppSettingFragment;
import com.solsavo.platform.info.fragment.BaseFragment;
import com.solsavo.platform.info.fragment.CollectionListFragment;
import com.solsavo.platform.info.fragment.CommentAddFragment;
import com.solsavo.platform.info.fragment.CommentReplyListFragment;
import com.solsavo.platform.info.fragment.FeedBacktFragment;
import com.solsavo.platform.info.fragment.InfoChanelManagerFragment;
import com.solsavo.platform.info.fragment.InfoCommentListAllFragment;
import com.solsavo.platform.info.fragment.InfoSearchFragment;
import com.solsavo.platform.info.fragment.NewsListAllFragment;
import com.solsavo.platform.info.fragment.TopicInfoListFragment;
import com.solsavo.platform.info.fragment.TopicPlazaFragment;
import com.solsavo.platform.info.fragment.healthtest.Test0Fragment;
import com.solsavo.platform.info.fragment.healthtest.Test1Fragment;
import com.solsavo.platform.info.fragment.healthtest.Test2Fragment;
import com.solsavo.platform.info.fragment.healthtest.Test3Fragment;
import com.solsavo.platform.info.fragment.healthtest.Test4Fragment;
import com.solsavo.platform.info.fragment.healthtest.Test5Fragment;
import com.solsavo.platform.info.fragment.healthtest.Test6Fragment;
import com.solsavo.platform.info.fragment.healthtest.Test7Fragment;
import com.solsavo.platform.info.fragment.healthtest.Test8Fragment;
import com.solsavo.platform.info.fragment.healthtest.Test9Fragment;
import com.solsavo.platform.info.fragment.healthtest.Test10Fragment;
import com.solsavo.platform.info.fragment.healthtest.Test11Fragment;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.InfoChannel;

/**
 * Hosts the one fragment chosen by the int extra FRAGMENT_KEY; the other extras become the
 * fragment's arguments.
 */
public class ControllerActivity extends BaseActivity
{
    private BaseFragment fragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_controller);
        
        super.onCreate(savedInstanceState);
        
        // Finds the loading and error views if activity_controller has them; it has to run after
        // setContentView.
        setViews();
        
        // After a recreation the FragmentManager restores the fragment itself.
        if (savedInstanceState == null)
        {
            showFragment(getIntent());
        }
        else
        {
            // Restores the reference that onKeyDown needs. If the container is empty this is null,
            // and keys go straight to the default handling.
            fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fl_controller_container);
        }
    }
    
    /**
     * Callers open this with CLEAR_TOP|SINGLE_TOP, so a new intent rebuilds the hosted fragment.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls return this one and not the intent
        // that first started the activity.
        setIntent(intent);
        showFragment(intent);
    }
    
    private void showFragment(Intent intent)
    {
        // With no extras, an empty bundle yields key 0. That matches no case, so the activity
        // finishes.
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        int key = extras.getInt("FRAGMENT_KEY");
        // The routing key is removed so it is not copied into the fragment's arguments below.
        extras.remove("FRAGMENT_KEY");
        
        // Reset so that a fragment from an earlier intent is not kept when the new key matches
        // nothing.
        fragment = null;
        switch (key)
        {
            case 100: fragment = InfoSearchFragment.newInstance(); break;
            case 101: fragment = InfoChanelManagerFragment.newInstance(); break;
            case 102: fragment = NewsListAllFragment.newInstance(); break;
            case 103: fragment = FeedBacktFragment.newInstance(); break;
            case 104: fragment = AppDisclaimerFragment.newInstance(); break;
            case 105: fragment = TopicPlazaFragment.newInstance(); break;
            // Example: key 107 with an "info_channel" extra builds TopicInfoListFragment for that
            // channel. The extra stays in the bundle, so it also ends up in the arguments.
            case 107: fragment = TopicInfoListFragment.newInstance((InfoChannel) extras.getSerializable("info_channel")); break;
            case 200: fragment = Test0Fragment.newInstance(); break;
            case 201: fragment = Test1Fragment.newInstance(); break;
            case 202: fragment = Test2Fragment.newInstance(); break;
            case 203: fragment = Test3Fragment.newInstance(); break;
            case 204: fragment = Test4Fragment.newInstance(); break;
            case 205: fragment = Test5Fragment.newInstance(); break;
            case 206: fragment = Test6Fragment.newInstance(); break;
            case 207: fragment = Test7Fragment.newInstance(); break;
            case 208: fragment = Test8Fragment.newInstance(); break;
            case 209: fragment = Test9Fragment.newInstance(); break;
            case 210: fragment = Test10Fragment.newInstance(); break;
            case 211: fragment = Test11Fragment.newInstance(); break;
            // Keys 300 and 301 both open CommentAddFragment with the "info" extra. The key itself
            // is removed, so both produce the same fragment.
            case 300:
            case 301: fragment = CommentAddFragment.newInstance((Info) extras.getSerializable("info")); break;
            case 302: fragment = CommentReplyListFragment.newInstance((Info) extras.getSerializable("info")); break;
            case 303: fragment = InfoCommentListAllFragment.newInstance((Info) extras.getSerializable("info")); break;
            case 400: fragment = CollectionListFragment.newInstance(); break;
            case 500: fragment = AppSettingFragment.newInstance(); break;
        }
        
        if (fragment == null)
        {
            // An unknown key closes the activity instead of leaving an empty container on screen.
            finish();
            return;
        }
        // Arguments that newInstance already set are kept, and the extras are merged on top.
        // putAll overwrites any key of the same name.
        if (fragment.getArguments() == null)
        {
            fragment.setArguments(extras);
        }
        else
        {
            fragment.getArguments().putAll(extras);
        }
        // replace removes any fragment already in the container, which is the case when
        // onNewIntent rebuilds it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_controller_container, fragment).commit();
    }
    
    /**
     * The hosted fragment sees keys first (e.g. InfoChanelManagerFragment consumes BACK).
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true stops the default handling, so a BACK the fragment consumes does not
        // finish the activity.
        if (fragment != null && fragment.onKeyDown(keyCode, event))
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
