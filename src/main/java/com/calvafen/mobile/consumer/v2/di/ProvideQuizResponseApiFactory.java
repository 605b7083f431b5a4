package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.quiz.response.QuizResponseApi;

/**
 * Needs no inputs, so one shared instance serves all callers, but each get call invokes
 * AppModule2.provideQuizResponseApi again and keeps no result.
 */
public final class ProvideQuizResponseApiFactory implements dagger.internal.Factory {

    @Override
    public Object get() {
        return provideInstance();
    }

    public QuizResponseApi provideInstance() {
        return provideValue();
    }

    public static QuizResponseApi provideValue() {
        return provideValueChecked();
    }

    /**
     * Holds no state, so create always returns this same instance.
     */
    private static final ProvideQuizResponseApiFactory INSTANCE = new ProvideQuizResponseApiFactory();

    public static ProvideQuizResponseApiFactory create() {
        return INSTANCE;
    }

    public static QuizResponseApi provideValueChecked() {
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideQuizResponseApi(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
