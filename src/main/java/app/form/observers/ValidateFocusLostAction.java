/*
 * Dispatches a three-argument call on kind, and info and model mean different things for each
 * kind. Kind 0 validates the component held in info at focus loss, using model's matching
 * validator. Kind 1 passes info as a callback to UndeliveredCallbacks.callUndelivered together
 * with model and the context. Any other kind hands the mutex in info to the owner held by model
 * and unlocks it.
 */
package app.form.observers;

import core.UnitValue;

import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import li.yapp.sdk.features.form2.domain.entity.components.InputComponentInfo;
import li.yapp.sdk.features.form2.domain.entity.components.InputDateComponentInfo;
import li.yapp.sdk.features.form2.domain.entity.components.InputTextComponentInfo;
import li.yapp.sdk.features.form2.domain.entity.components.SelectComponentInfo;
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel;

import context.ContextMap;
import functions.Function1;
import functions.Function3;
import mutex.OwnedWaiter;
import mutex.SimpleMutex;
import scope.UndeliveredCallbacks;

/**
 * Three-argument callback whose behaviour is selected by {@code kind}.
 */
 public final class ValidateFocusLostAction implements Function3 {

  public final int kind;

  public final Object info;

  public final Object model;

  public ValidateFocusLostAction(int kind,

      Object info,

      Object model) {

    this.kind = kind;

    this.info = info;

    this.model = model;

  }

  @Override

  @SuppressWarnings({"unchecked", "SelfAssignment"})

  public final Object invoke(Object p1,Object p2,Object p3) {

    switch (kind) {

      case 0:

        return validateAtLostFocus((InputComponentInfo)p1, (Set)p2, (Set)p3);

      case 1:

        return onUndelivered((Throwable)p1, p2, (ContextMap)p3);

      default:

        return releaseOwner((Throwable)p1, (UnitValue)p2, (ContextMap)p3);

    }

  }

  /**
   * Picks the validator from the runtime type of info, not from the component argument. Any type
   * other than text, select or date field is left unvalidated. Both error sets go to the validator
   * as given, so it can add to them.
   */
  private Object validateAtLostFocus(InputComponentInfo component, Set serverErrorMessages, Set localErrorMessages) {

    if (((InputComponentInfo) this.info) instanceof InputTextComponentInfo) {

      ((Form2ViewModel) this.model).textValidator.validateAtLostFocus((InputTextComponentInfo) this.info, serverErrorMessages, localErrorMessages);

    } else if (((InputComponentInfo) this.info) instanceof SelectComponentInfo) {

      ((Form2ViewModel) this.model).selectValidator.validateAtLostFocus((SelectComponentInfo) this.info, serverErrorMessages, localErrorMessages);

    } else if (((InputComponentInfo) this.info) instanceof InputDateComponentInfo.Field) {

      ((Form2ViewModel) this.model).dateValidator.validateAtLostFocus((InputDateComponentInfo.Field) this.info, serverErrorMessages, localErrorMessages);

    }

    return UnitValue.INSTANCE;

  }

  private Object onUndelivered(Throwable error, Object value, ContextMap context) {

    UndeliveredCallbacks.callUndelivered((Function1) info, model, context);

    return UnitValue.INSTANCE;

  }

  /**
   * Writes the waiter's owner into the mutex's owner field through OWNER_UPDATER first, so the
   * mutex records that owner before unlock is called with the same owner.
   */
  private Object releaseOwner(Throwable error, UnitValue value, ContextMap context) {

    AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = SimpleMutex.OWNER_UPDATER;

    Object obj = ((OwnedWaiter) this.model).owner;

    SimpleMutex mutex = (SimpleMutex) this.info;

    atomicReferenceFieldUpdater.set(mutex, obj);

    mutex.unlock(((OwnedWaiter) this.model).owner);

    return UnitValue.INSTANCE;

  }
}
