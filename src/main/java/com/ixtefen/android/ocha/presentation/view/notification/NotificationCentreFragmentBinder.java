/*
 * Subclass that supplies the fragment's layout and view fields through the AndroidAnnotations
 * notifier pattern. onCreate registers this instance as a listener on its own notifier, and
 * onCreateView inflates the notification-centre layout unless the superclass already returned a
 * view. onViewCreated then fires the notifier, so onViewChanged looks up the RecyclerView and
 * SwipeRefreshLayout. Because onViewCreated runs before onActivityCreated, these fields are set
 * before the fragment's setup uses them, and onDestroyView clears them again.
 */
package com.ixtefen.android.ocha.presentation.view.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ochapos.manager.th.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class NotificationCentreFragmentBinder
    extends NotificationCentreFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?> , Object> getInstanceMap_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's one so that init_ registers
        // into it, and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View contentView = this.contentView_;
        // Returns null before onCreateView or after onDestroyView, when no content view is held.
        if (contentView == null) {
            return null;
        }
        return contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.ocha_manager_activity_notification_centre, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // View references are dropped along with the view, while the fragment instance itself may
        // live on.
        recyclerView = null;
        swipeRefreshLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView =((RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_notification));
        swipeRefreshLayout =((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.oc_noti_pull_to_refresh));
    }

}
