/*
 * Supplies the Boolean from YLBookViewModel_HiltModules.KeyModule.provide, boxed on each get.
 * create hands back the instance held by YLBookKeyProvideFactoryHolder.
 */
package li.yapp.sdk.features.ebook.presentation.viewmodel;

import factory.ObjectFactory;

import holders.YLBookKeyProvideFactoryHolder;

public final class YLBookViewModel_HiltModules_KeyModule_ProvideFactory implements ObjectFactory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static YLBookViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return YLBookKeyProvideFactoryHolder.INSTANCE;
  }

  public static boolean provide() {
    return YLBookViewModel_HiltModules.KeyModule.provide();
  }
}
