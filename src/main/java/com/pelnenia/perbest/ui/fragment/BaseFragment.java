/*
 * Base fragment that inflates a data-binding layout and then calls subclass hooks in a fixed
 * order. onViewCreated applies the immersive flag, calls initViews, and then registers with
 * EventBus when enabled. With lazy loading on, initData runs once, the first time the fragment is
 * both resumed and not hidden; whichever of onResume or onHiddenChanged sees that first triggers
 * it. onDestroyView undoes the EventBus registration and disposes everything added through
 * addDisposable. Dialog helpers show the pay notice and the permission or confirm prompts.
 */
package com.pelnenia.perbest.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.ldjz.ldswdqmap.R;
import com.pelnenia.perbest.utils.StatusBarHelper;
import com.pelnenia.perbest.widget.dialog.PermissionCallback;
import com.yingyongduoduo.ad.utils.ImageHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Inflates the layout into {@link #binding}, then calls initViews. A lazy fragment gets initData
 * when it is first shown; others call it themselves.
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {
    protected B binding;
    protected Context context;
    protected final ImageHelper imageHelper = new ImageHelper();
    protected final StatusBarHelper statusBarHelper = new StatusBarHelper();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set before initData runs and never reset, so a lazy fragment loads once per instance, even
     * when its view is recreated.
     */
    private boolean dataLoaded;

    public interface ResultCallback {
        void onResult(boolean result);
    }

    public abstract int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected abstract void initViews();

    protected void initData() {
    }

    public boolean isLazyLoadEnabled() {
        return false;
    }

    public boolean isEventBusEnabled() {
        return false;
    }

    /** An immersive screen draws under a translucent status bar. */
    public boolean isImmersive() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isImmersive()) {
            requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initViews();
        // Registration comes after initViews, so handlers find the views ready. onDestroyView
        // checks the same flag to unregister, so isEventBusEnabled should return the same value
        // for the fragment's whole life.
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment, for example one hidden by a show/hide transaction, waits for
        // onHiddenChanged(false) instead.
        if (!isHidden()) {
            loadLazyData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // If the fragment becomes visible before it is resumed, onResume does the load;
        // loadLazyData's guard keeps it to one load either way.
        if (!hidden && isResumed()) {
            loadLazyData();
        }
    }

    private void loadLazyData() {
        if (isLazyLoadEnabled() && !dataLoaded) {
            dataLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        // clear disposes the current subscriptions but leaves the container usable for the next
        // view.
        disposables.clear();
        super.onDestroyView();
    }

    /** Keeps the screen on once a video plays. */
    protected void onPlaybackStarted() {
        // The flag is set on the host activity's window, so it affects the whole screen, not just
        // this fragment.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void showPayDialog() {
        new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.pay_title)
                .setMessage(R.string.pay_message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public void showPermissionDialog(String title, String message, String ok, String cancel, PermissionCallback.Listener listener) {
        PermissionCallback.show(requireActivity(), title, message, ok, cancel, listener);
    }

    public void showConfirmDialog(String title, String message, PermissionCallback.Listener listener) {
        // Uses the app's ok and cancel strings as the two button labels.
        showPermissionDialog(title, message, getString(R.string.ok), getString(R.string.cancel), listener);
    }
}
