package li.yapp.sdk.core.presentation.view;

import com.google.gson.Gson;

/**
 * Sets the fields that every YLBaseFragment is injected with.
 */
public final class YLBaseFragment_MembersInjector {
  private YLBaseFragment_MembersInjector() {
  }

  public static void injectGson(YLBaseFragment instance, Gson gson) {
    instance.gson = gson;
  }
}
