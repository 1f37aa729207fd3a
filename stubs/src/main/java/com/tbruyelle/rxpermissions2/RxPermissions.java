// Replacement for RxPermissions: asks through Android's permission API (the activity's result registry).
package com.tbruyelle.rxpermissions2;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;

public class RxPermissions {
    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Emits once whether all are granted; already granted ones answer without asking. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            ActivityResultLauncher<String[]> launcher = fragment.requireActivity().getActivityResultRegistry().register(
                    "RxPermissions", new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        emitter.onNext(!result.isEmpty() && !result.containsValue(false));
                        emitter.onComplete();
                    });
            emitter.setCancellable(launcher::unregister);
            launcher.launch(permissions);
        });
    }
}
