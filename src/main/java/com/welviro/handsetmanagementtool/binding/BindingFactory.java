/*
 * Builds one-way bindings: each Target, once given a widget, subscribes it to an RxJava Observable
 * so that the widget follows every value; nothing flows back to the subject.
 */
package com.welviro.handsetmanagementtool.binding;

import io.reactivex.Observable;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * One-way bindings: widgets follow a subject.
 */
public final class BindingFactory {

    public interface Target<T> {
        void to(T component);
    }

    private BindingFactory() {
    }

    /** The subject's events, to subscribe to. */
    public static Observable listen(final Observable subject) {
        return subject;
    }

    public static Target<JLabel> text(final Observable subject) {
        return label -> subject.subscribe(value -> label.setText(String.valueOf(value)));
    }

    public static Target<JComponent> enabled(final Observable subject) {
        // A value that is not a Boolean fails this cast inside the subscriber.
        return component -> subject.subscribe(value -> component.setEnabled((Boolean) value));
    }
}
