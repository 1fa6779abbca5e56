/*
 * Supplies a text classifier for a text view. An explicitly set classifier comes first; failing
 * that, the system service's classifier for the view's context; failing that, the no-op
 * classifier.
 */
package com.bravilin.photolab;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

public final class TextClassifierProvider {

    public TextClassifier textClassifier;
    public TextView textView;


    public TextClassifierProvider(TextView textView) {
        this.textView = textView;
    }

    public TextClassifier getTextClassifier() {
        TextClassifier classifier = this.textClassifier;
        if (classifier != null) {
            return classifier;
        }
        // The service's classifier is not stored in textClassifier, so each call asks the system
        // again.
        TextClassificationManager textClassificationManager = this.textView.getContext().getSystemService(TextClassificationManager.class);
        if (textClassificationManager != null) {
            return textClassificationManager.getTextClassifier();
        }
        return TextClassifier.NO_OP;
    }
}
