/*
 * Holds the interactive pieces of a rendered layout: web views, network images, form inputs, quiz
 * responses keyed by string, and choice cells grouped by key. The full constructor keeps the
 * caller's collections as given, and each getter returns that same reference. Changes made through
 * either side are therefore visible to the other. The no-argument form builds empty mutable
 * collections with hasInteractiveCells false.
 */
package com.calvafen.mobile.consumer.cells;

import android.webkit.WebView;

import com.google.common.collect.ArrayListMultimap;
import com.calvafen.mobile.consumer.v2.quiz.response.QuestionResponse;
import com.calvafen.mobile.consumer.views.NetworkImageView;
import com.calvafen.mobile.consumer.views.form.FormInput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LayoutComponents {
    private final List<WebView> webViews;
    private final List<NetworkImageView> images;
    private final List<FormInput> formFields;
    private final Map<String, QuestionResponse> questionResponses;
    private final boolean hasInteractiveCells;
    /**
     * A multimap lets one key hold several CellEntry values in a list, kept in insertion order and
     * allowing duplicates.
     */
    private final ArrayListMultimap<String, CellLayoutRenderer.CellEntry> choices;

    public LayoutComponents(List<WebView> webViews, List<NetworkImageView> images, List<FormInput> formFields, Map<String, QuestionResponse> questionResponses, boolean hasInteractiveCells, ArrayListMultimap<String, CellLayoutRenderer.CellEntry> choices) {
        this.webViews = webViews;
        this.images = images;
        this.formFields = formFields;
        this.questionResponses = questionResponses;
        this.hasInteractiveCells = hasInteractiveCells;
        this.choices = choices;
    }

    /**
     * An empty set without interactive cells, with fresh mutable collections.
     */
    public LayoutComponents() {
        this.webViews = new ArrayList<>();
        this.images = new ArrayList<>();
        this.formFields = new ArrayList<>();
        this.questionResponses = new HashMap<>();
        this.hasInteractiveCells = false;
        this.choices = ArrayListMultimap.create();
    }

    public List<WebView> getWebViews() {
        return webViews;
    }

    public List<NetworkImageView> getImages() {
        return images;
    }

    public List<FormInput> getFormFields() {
        return formFields;
    }

    public Map<String, QuestionResponse> getQuestionResponses() {
        return questionResponses;
    }

    public boolean hasInteractiveCells() {
        return hasInteractiveCells;
    }

    public ArrayListMultimap<String, CellLayoutRenderer.CellEntry> getChoices() {
        return choices;
    }
}
