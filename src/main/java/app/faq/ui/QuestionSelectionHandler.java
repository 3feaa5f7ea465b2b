package app.faq.ui;

import com.dorsanor.faq.model.QuestionAnswer;

import s8.l_2;

/**
 * Function that forwards a selected question to {@code FAQFragment.onQuestionAnswer}.
 */
public final class QuestionSelectionHandler implements l_2 {
    @Override
    public Object d(Object p1) {
        // Any argument that is not a QuestionAnswer makes this cast throw ClassCastException.
        return com.dorsanor.faq.ui.FAQFragment.onQuestionAnswer((QuestionAnswer) p1);
    }
}
