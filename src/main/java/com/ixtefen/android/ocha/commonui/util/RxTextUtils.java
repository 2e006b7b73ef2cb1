/*
 * Turns an edit text's changes into an Observable: a PublishSubject receives the full text from
 * onTextChanged after every change.
 */
package com.ixtefen.android.ocha.commonui.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Text changes of an edit text as an Observable of the whole text after each change.
 */
public final class RxTextUtils {
    private RxTextUtils() {
    }

    public static Observable<String> textChanges(EditText editText) {
        // A PublishSubject gives a subscriber only the changes made after it subscribed; the
        // current text is not sent first.
        final PublishSubject<String> subject = PublishSubject.create();
        // The watcher stays on the view, so each call adds another watcher that feeds its own
        // subject.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Called before afterTextChanged, with the whole new text rather than only the
                // changed part.
                subject.onNext(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return subject;
    }
}
