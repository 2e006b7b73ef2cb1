/*
 * Turns typing in an OcEditText into an Rx stream of its full text that emits only once input has
 * paused. A PublishSubject receives the text on every change. The returned chain debounces it,
 * keeps only the latest value under backpressure and drops a value equal to the last one emitted.
 * For example, typing "ab", deleting "b" and retyping it within the window emits "ab" once.
 */
package com.ixtefen.android.ocha.presentation.helper;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixtefen.android.ocha.commonui.widget.OcEditText;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class TextChangeObservable {
    public static Observable<String> debouncedTextChanges(final OcEditText editText, int debounceTimeInMillis) {
        final PublishSubject<String> subject = PublishSubject.create();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends the whole current text, not just the changed span.
                subject.onNext(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return subject
                .debounce(debounceTimeInMillis, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .distinctUntilChanged()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
