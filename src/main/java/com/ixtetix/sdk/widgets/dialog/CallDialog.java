/*
 * A two-button alert dialog built from a title and a phone number; the negative button has no
 * listener, so it only closes the dialog, and the dialog places no call itself but leaves that to
 * the listener once the permission answer arrives.
 */
package com.ixtetix.sdk.widgets.dialog;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * Shows a title and a phone number; "拨打" asks for the call permission and hands the answer,
 * with the caller's request code, to the listener.
 */
public class CallDialog extends AlertDialog {

    public interface OnResultListener {
        void onPermissionResult(int requestCode, boolean isOk);
    }

    public CallDialog(final Context context, String title, String phone, final int requestCode, final OnResultListener listener) {
        super(context);
        setTitle(title);
        setMessage(phone);
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        setButton(BUTTON_POSITIVE, "拨打", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The context is cast to FragmentActivity for RxPermissions, so building the
                // dialog from any other context makes the tap throw.
                new RxPermissions((FragmentActivity) context).request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                // A refusal arrives as false.
                                listener.onPermissionResult(requestCode, granted);
                            }
                        });
            }
        });
    }
}
