/*
 * Shows a list of question-and-answer items in a RecyclerView, one inflated row per item, with
 * both texts loaded from string resources and rendered as HTML. Each row holder is built once and
 * then rebound to other items as the list scrolls. Only the question view carries a click
 * listener; it looks up the row's current position and passes the matching item to the function
 * given at construction. The list is kept by reference, so the item count and each bound row
 * follow whatever it holds when read.
 */
package app.faq.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsanor.faq.model.QuestionAnswer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.QuestionViewHolder> {
    /**
     * Read by index both when binding and when a click arrives, so every position used must be
     * within its size at that moment.
     */
    private final java.util.List<QuestionAnswer> faqItems;
    /**
     * Called once per click with the clicked item; its Unit result is discarded.
     */
    private final Function1<? super QuestionAnswer, Unit> questionSelectedListener;

    public FaqAdapter(java.util.List<QuestionAnswer> faq, Function1<? super QuestionAnswer, Unit> onQuestionSelected) {
        super();
        this.faqItems = faq;
        this.questionSelectedListener = onQuestionSelected;
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder viewHolder, int i) {
        QuestionAnswer faqItem = this.faqItems.get(i);
        android.content.Context context = viewHolder.getAnswerView().getContext();
        TextView questionView = viewHolder.getQuestionView();
        // A resource id with no matching string makes getString throw here, during binding, not
        // when the list is set up.
        String questionText = context.getString(faqItem.getQuestionResId());
        bindText(questionView, questionText);
        TextView answerView = viewHolder.getAnswerView();
        String answerText = context.getString(faqItem.getAnswerResId());
        bindText(answerView, answerText);
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(app.faq.resources.FaqLayoutIds.questionAnswerItem, parent, false);
        return new QuestionViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.faqItems.size();
    }

    private void notifyQuestionClicked(int i, View view) {
        QuestionAnswer it = this.faqItems.get(i);
        this.questionSelectedListener.invoke(it);
    }

    // Text resources are rendered as HTML.
    private void bindText(TextView view, String html) {
        view.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    public final class QuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public QuestionViewHolder(View itemView) {
            super(itemView);
            // If either id is missing from the inflated row, the cast yields null and the
            // setOnClickListener call below throws.
            View findViewById = itemView.findViewById(app.faq.resources.FaqViewIds.question);
            questionView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(app.faq.resources.FaqViewIds.answer);
            answerView = (TextView) findViewById2;
            questionView.setOnClickListener(this);
        }

        private final TextView answerView;

        public final TextView getAnswerView() {
            return this.answerView;
        }

        private final TextView questionView;

        public final TextView getQuestionView() {
            return this.questionView;
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, not captured at bind time, because the listener
            // is fixed in the constructor while the holder is rebound to different items.
            int position = getAdapterPosition();
            FaqAdapter.this.notifyQuestionClicked(position, view);
        }
    }
}
