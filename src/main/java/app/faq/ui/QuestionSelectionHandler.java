package app.faq.ui;

import com.dorsanor.faq.model.QuestionAnswer;

import kotlin.jvm.functions.Function1;

/**
 * Function that forwards a selected question to {@code FAQFragment.onQuestionAnswer}.
 */
public final class QuestionSelectionHandler implements Function1 {
    @Override
    public Object invoke(Object p1) {
        // Any argument that is not a QuestionAnswer makes this cast throw ClassCastException.
        return com.dorsanor.faq.ui.FAQFragment.onQuestionAnswer((QuestionAnswer) p1);
    }
}
