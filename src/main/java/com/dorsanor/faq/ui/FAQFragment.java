/*
 * Shows a list of question and answer pairs in a RecyclerView. onCreate takes an FAQ parcelable
 * from the fragment arguments, or builds three entries from FaqData when none was passed.
 * onCreateView inflates the binding, onViewCreated builds the adapter over the FAQ's questions,
 * and onDestroyView clears the binding again. Selecting a row has no effect.
 */
package com.dorsanor.faq.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.FooterRowBinding;
import app.faq.ui.FaqAdapter;
import strings.FaqData;

import com.dorsanor.faq.model.FAQ;
import com.dorsanor.faq.model.QuestionAnswer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class FAQFragment extends Fragment {

    private FAQ faq;
    /**
     * Set only between onCreateView and onDestroyView, and null at every other time.
     */
    private FooterRowBinding binding;

    private FaqAdapter faqAdapter;

    /**
     * Throws instead of returning null, so any view access outside the view's lifetime fails at
     * once with a clear message.
     */
    private FooterRowBinding getBinding() {
        if (binding == null) {
            throw new IllegalStateException("Binding not initialized. View binding is only valid between onCreateView and onDestroyView");
        }
        return binding;
    }

    private void setupViews() {        
    }

    /**
     * Uses the FAQ's questions, or an empty list when faq is null, so the adapter is never built
     * over null. It reads the binding, so it can only run after onCreateView.
     */
    private void setupRecyclerView() {
        List<QuestionAnswer> questions;
        if (faq != null) {
            questions = faq.getQuestions();
        } else {
            questions = new ArrayList<>();
        }

        // Selecting a question triggers no further action
        Function1<QuestionAnswer, Unit> handler = qnAns -> Unit.INSTANCE;
        faqAdapter = new FaqAdapter(questions, handler);

        RecyclerView recyclerView = getBinding().content.recyclerViewFaq;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(faqAdapter);

        // Tells the adapter to rebind every row from the list it was just given.
        faqAdapter.notifyDataSetChanged();
    }

    /**
     * Kotlin's list builder returns a read-only list from build, so the FAQ holds a list that
     * cannot be added to later.
     */
    private void loadFaqItems() {
        List<QuestionAnswer> faqItems = CollectionsKt.createListBuilder();
        faqItems.add(new QuestionAnswer(FaqData.question1, FaqData.answer1));
        faqItems.add(new QuestionAnswer(FaqData.question2, FaqData.answer2));
        faqItems.add(new QuestionAnswer(FaqData.question3, FaqData.answer3));

        faqItems = CollectionsKt.build(faqItems);

        this.faq = new FAQ(faqItems);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The class-typed getParcelable exists only from Android 13 (TIRAMISU); older versions use
        // the untyped call and a cast. Both paths give null when there are no arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Bundle args = getArguments();
            this.faq =
                    args != null
                            ? args.getParcelable("com.dorsanor.subscription.faq", FAQ.class)
                            : null;
        } else {
            Bundle args = getArguments();
            this.faq =
                    args != null
                            ? (FAQ) args.getParcelable("com.dorsanor.subscription.faq")
                            : null;
        }
        // The three built-in items stand in only when no FAQ was passed in arguments.
        if (this.faq == null) {
            loadFaqItems();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        binding = FooterRowBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the destroyed view hierarchy go; getBinding throws from here until the next
        // onCreateView.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupViews();
        setupRecyclerView();
    }
}
