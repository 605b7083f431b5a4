/*
 * Builds a QuizResponseService for injection. get runs through provideInstance to
 * provideFromProvider, which takes a QuizResponseApi from the held provider and hands it to the
 * static AppModule2.provideQuizResponseService. Nothing is cached, so each get asks the provider
 * again and returns whatever the module method builds that time.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.quiz.response.QuizResponseApi;
import com.calvafen.mobile.consumer.v2.quiz.response.QuizResponseService;

public final class ProvideQuizResponseServiceFactory implements dagger.internal.Factory {

    /**
     * The source of the QuizResponseApi; the factory reads it on every get and never stores its
     * value.
     */
    private final javax.inject.Provider<QuizResponseApi> delegate;

    public ProvideQuizResponseServiceFactory(javax.inject.Provider<QuizResponseApi> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    public QuizResponseService provideInstance() {
        return provideFromProvider(delegate);
    }

    /**
     * Reads the delegate provider once per call and passes its value straight to
     * AppModule2.provideQuizResponseService.
     */
    public static QuizResponseService provideFromProvider(javax.inject.Provider<QuizResponseApi> delegate) {
        return provideValueChecked(delegate.get());
    }

    public static QuizResponseService provideValueChecked(QuizResponseApi delegate) {
        // If the module method returns null, the call stops here with a NullPointerException
        // carrying this message, so callers never receive null.
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideQuizResponseService(delegate), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideQuizResponseServiceFactory create(
            javax.inject.Provider<QuizResponseApi> delegate) {
        return new ProvideQuizResponseServiceFactory(delegate);
    }
}
