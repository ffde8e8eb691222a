/*
 * Builds the two coupon view models from the application and the application component. Each
 * branch builds its own chain of remote data source, repository and use case over the component's
 * service. The detail view model also gets the design-settings use case and a countdown on the IO
 * dispatcher.
 */
package li.yapp.sdk.features.coupon.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import di.ApplicationComponent
import javax.inject.Provider
import li.yapp.sdk.features.coupon.data.YLCouponDetailRemoteDataSource
import li.yapp.sdk.features.coupon.data.YLCouponDetailRepository
import li.yapp.sdk.features.coupon.data.YLCouponRemoteDataSource
import li.yapp.sdk.features.coupon.data.YLCouponRepository
import li.yapp.sdk.features.coupon.domain.YLCouponManager_Factory
import li.yapp.sdk.features.coupon.domain.usecase.CountdownUseCase_Factory
import li.yapp.sdk.features.coupon.domain.usecase.YLCouponDetailUseCase_Factory
import li.yapp.sdk.features.coupon.domain.usecase.YLCouponUseCase_Factory

/**
 * Makes the coupon screens' view models with the application component's objects.
 */
class CouponViewModelFactory(
    private val application: Application,
    private val component: ApplicationComponent,
) : ViewModelProvider.Factory {
    /**
     * The when yields a matching view model or throws, so the cast to T matches the requested
     * class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // One coupon-manager provider is made per call and handed to whichever repository this
        // call builds.
        val couponManager = YLCouponManager_Factory.create { application }
        return when {
            // isAssignableFrom also accepts a request for a supertype of the view model.
            modelClass.isAssignableFrom(YLCouponViewModel::class.java) -> YLCouponViewModel(
                YLCouponUseCase_Factory.create({ application }, {
                    YLCouponRepository(YLCouponRemoteDataSource(component.ylService.get()), couponManager.get())
                }).get()
            )
            // The detail view model needs the design settings for its status bar colour and the
            // countdown for a used coupon's time limit.
            modelClass.isAssignableFrom(YLCouponDetailViewModel::class.java) -> YLCouponDetailViewModel(
                YLCouponDetailUseCase_Factory.create({ application }, Provider {
                    YLCouponDetailRepository(YLCouponDetailRemoteDataSource(component.ylService.get()), couponManager.get())
                }).get(),
                component.applicationDesignSettingsUseCase.get(),
                CountdownUseCase_Factory.create(component.ioDispatcher).get(),
            )
            else -> throw IllegalArgumentException("Unknown view model: $modelClass")
        } as T
    }
}
