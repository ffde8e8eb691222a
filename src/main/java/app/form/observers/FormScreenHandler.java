/*
 * Recomputes a value whenever either the form layout or the current screen changes. It calls the
 * stored FormFunction with the layout and a page index and passes the result to liveData.l. Kind 0
 * reacts to a new layout and reads the screen from the view model. Any other kind reacts to a new
 * screen and reads the layout data from the view model.
 */
package app.form.observers;

import ab.q_2;

import androidx.lifecycle.b0_2;

import li.yapp.sdk.features.form2.domain.entity.FormLayoutInfo;
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel;

import qb.k_2;

public final class FormScreenHandler implements k_2 {
    public final int kind;
    public final b0_2 liveData;
    public final FormFunction function;
    public final Form2ViewModel viewModel;

    public FormScreenHandler(b0_2 liveData, FormFunction formFunction, Form2ViewModel form2ViewModel, int i) {
        this.kind = i;
        this.liveData = liveData;
        this.function = formFunction;
        this.viewModel = form2ViewModel;
    }

    @Override // qb.k_2
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                FormLayoutInfo formLayoutInfo = (FormLayoutInfo) obj;
                Object screen = this.viewModel.screen.d();
                // Any screen other than Input, including null, falls back to page index 0.
                Form2ViewModel.Screen.Input input = screen instanceof Form2ViewModel.Screen.Input ? (Form2ViewModel.Screen.Input) screen : null;
                this.liveData.l(this.function.invoke(formLayoutInfo, input != null ? input.getIndex() : 0));
                return q_2.a;
            default:
                Form2ViewModel.Screen screen2 = (Form2ViewModel.Screen) obj;
                Object value = this.viewModel.getData().d();
                Form2ViewModel.Screen.Input input2 = screen2 instanceof Form2ViewModel.Screen.Input ? (Form2ViewModel.Screen.Input) screen2 : null;
                this.liveData.l(this.function.invoke(value, input2 != null ? input2.getIndex() : 0));
                return q_2.a;
        }
    }
}
