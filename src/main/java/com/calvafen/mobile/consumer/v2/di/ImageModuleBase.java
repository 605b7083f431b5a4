/*
 * Declares an injector subcomponent for AdsFragment, with an abstract builder for creating it
 * through AndroidInjector.Builder.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.misc.AdsFragment;

public abstract class ImageModuleBase {
	public interface MiscSubcomponent extends dagger.android.AndroidInjector<AdsFragment> {

		abstract class MiscSubcomponentBuilder extends dagger.android.AndroidInjector.Builder<AdsFragment> {
		}
	}
}
