package com.welviro.handsetmanagementtool.binding;

import io.reactivex.subjects.Subject;

import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Two-way bindings of widgets to subjects: what the user changes goes to the subject.
 */
public final class Bindings {

    public interface Target<T> {
        void to(Subject<T> subject);
    }

    public interface ActionTarget {
        void onAction(Subject subject);
    }

    private Bindings() {
    }

    /** The text goes to the subject, and the subject's value is shown in the field. */
    public static Target<String> bind(final JTextField field) {
        // Every document change sends the whole text. setText fires a removal and then an
        // insertion, so the subject also sees the empty text in between.
        return subject -> {
            field.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void insertUpdate(DocumentEvent e) {
                    subject.onNext(field.getText());
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    subject.onNext(field.getText());
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    subject.onNext(field.getText());
                }
            });
            // Text equal to the field's own is skipped. Otherwise a value that came from the field
            // would be written back into it from inside its own document notification.
            subject.subscribe(value -> {
                if (!value.equals(field.getText())) {
                    field.setText(value);
                }
            });
        };
    }

    /** The chosen index goes to the subject, also when the list's model is replaced. */
    public static Target<Integer> bind(final JComboBox combo) {
        return subject -> {
            // Holds the subject's latest value, so an index already there is not sent again.
            final Integer[] last = {null};
            subject.subscribe(value -> last[0] = value);
            final Runnable chosen = () -> {
                final int index = combo.getSelectedIndex();
                // No selection, -1, is never sent.
                if (index >= 0 && !Objects.equals(last[0], index)) {
                    subject.onNext(index);
                }
            };
            combo.addActionListener(e -> chosen.run());
            // Replacing the model fires no action event, so the selection is checked again here.
            combo.addPropertyChangeListener("model", e -> chosen.run());
        };
    }

    /** The check goes to the subject. */
    public static Target<Boolean> bind(final JCheckBox checkBox) {
        // Fires on both select and deselect.
        return subject -> checkBox.addItemListener(e -> subject.onNext(checkBox.isSelected()));
    }

    /** Each click goes to the subject. */
    public static ActionTarget button(final JButton button) {
        // The ActionEvent itself is the value sent.
        return subject -> button.addActionListener(subject::onNext);
    }
}
