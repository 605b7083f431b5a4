/*
 * Keeps one provider per injected member of OrderHistoryActivity and, in injectMembers, takes a
 * value from each and writes it straight into the activity's field. Because the fields are written
 * directly, they cannot be private in OrderHistoryActivity.
 */
package com.obvador.app.platform.presentation.order.history.view;

import com.obvador.app.platform.navigation.Navigator;
import com.obvador.app.platform.presentation.base.adapter.BaseListAdapter;
import com.obvador.app.platform.domain.repository.OrderRepository;
import com.obvador.app.platform.util.AppUtils;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Fills OrderHistoryActivity's members, in the shape Dagger generates. */
public final class OrderHistoryActivity_MembersInjector implements MembersInjector<OrderHistoryActivity> {
    private final Provider<OrderRepository> repositoryProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<AppUtils> helperProvider;
    private final Provider<BaseListAdapter> adapterProvider;

    public OrderHistoryActivity_MembersInjector(Provider<OrderRepository> repositoryProvider, Provider<Navigator> navigatorProvider,
            Provider<AppUtils> helperProvider, Provider<BaseListAdapter> adapterProvider) {
        this.repositoryProvider = repositoryProvider;
        this.navigatorProvider = navigatorProvider;
        this.helperProvider = helperProvider;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public void injectMembers(OrderHistoryActivity instance) {
        // Each get() runs at every injection, so a second call to injectMembers replaces all four
        // fields with whatever the providers hand out then.
        instance.repository = repositoryProvider.get();
        instance.navigator = navigatorProvider.get();
        instance.helper = helperProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
