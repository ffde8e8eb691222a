/*
 * Reacts to LiveData changes for a Form2ViewModel by pushing a derived value into the given
 * MediatorLiveData, with kind, fixed at construction, choosing the reaction. Kind 0 recomputes a
 * boolean from the view model's maps of touched sets and error sets. Kind 1 and every other kind
 * recompute the list from pagesWithNearbyShops and ignore the changed value beyond casting it.
 */
package app.form.observers;

import android.location.Location;

import androidx.lifecycle.Observer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import li.yapp.sdk.features.form2.domain.entity.FormLayoutInfo;
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class FormObserver implements Observer {
    public final int kind;
    public final Form2ViewModel viewModel;
    public final MediatorLiveData liveData;

    public FormObserver(Form2ViewModel form2ViewModel, MediatorLiveData liveData, int i) {
        this.kind = i;
        this.viewModel = form2ViewModel;
        this.liveData = liveData;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        boolean z;
        switch (this.kind) {
            case 0:
                // Throws on a null emission, even though the value is not otherwise used.
                Intrinsics.checkNotNullParameter(obj, "it");
                Form2ViewModel form2ViewModel = this.viewModel;
                HashMap hashMap = form2ViewModel.touchedSetsByKey;
                boolean z2 = true;
                // true only while every set held in the map is null or empty
                if (hashMap.isEmpty()) {
                    z = true;
                } else {
                    Iterator it = hashMap.entrySet().iterator();
                    z = true;
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        // Each map value is a LiveData whose current value may be null, and a null
                        // set counts as empty.
                        Set set = (Set) ((LiveData) ((Map.Entry) it.next()).getValue()).getValue();
                        if (set != null && !set.isEmpty()) {
                            z = false;
                            break;
                        }
                    }
                }
                // Error sets are scanned only when no touched set has contents, so a single
                // non-empty touched set publishes false without reading the errors.
                if (z) {
                    HashMap hashMap2 = form2ViewModel.errorSetsByKey;
                    if (hashMap2.isEmpty()) {
                        z2 = true;
                    } else {
                        Iterator it2 = hashMap2.entrySet().iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            Set set2 = (Set) ((LiveData) ((Map.Entry) it2.next()).getValue()).getValue();
                            if (set2 != null && !set2.isEmpty()) {
                                z2 = false;
                                break;
                            }
                        }
                    }
                    z = z2;
                }
                // Publishes true only when every touched set and every error set is null or empty.
                this.liveData.setValue(Boolean.valueOf(z));
                return;
            case 1:
                FormLayoutInfo formLayoutInfo = (FormLayoutInfo) obj;
                ArrayList arrayList = this.viewModel.pagesWithNearbyShops();
                MutableLiveData mutableLiveData = this.liveData;
                // setValue is skipped when the new list equals the current one, so observers are
                // not notified about an unchanged list.
                if (!Intrinsics.areEqual(arrayList, mutableLiveData.getValue())) {
                    mutableLiveData.setValue(arrayList);
                    return;
                }
                return;
            default:
                // A location update triggers the same recompute as a layout change; the location
                // itself is not read.
                Location location = (Location) obj;
                ArrayList arrayList2 = this.viewModel.pagesWithNearbyShops();
                MutableLiveData mutableLiveData2 = this.liveData;
                if (!Intrinsics.areEqual(arrayList2, mutableLiveData2.getValue())) {
                    mutableLiveData2.setValue(arrayList2);
                    return;
                }
                return;
        }
    }
}
