/*
 * Implements a fixed set of script built-ins over JsValue arguments: array operations such as
 * concat, filter, map, reduce, indexOf, join, push, splice and sort, plus comparison, equality,
 * negation and logical-not operators. Each instance carries an integer id, and invoke switches on
 * it to pick one operation, so one class serves as many callable functions. Array operations
 * expect args[0] to be an ArrayValue and work on its backing elements list directly. Pop, push,
 * shift, unshift, reverse, sort and splice change that list in place, while the others build new
 * lists. Callback operations pass each present element, its index as a NumberValue and the array
 * to the supplied FunctionValue, and skip holes reported by hasElement.
 */
package app.analytics;

import android.text.TextUtils;

import app.checks.Assertions;
import app.support.CallbackComparator;

import com.google.android.gms.internal.measurement.D1_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class ArrayFunctions extends BaseFunction {

  /**
   * Shared instance with id 0, which is the property-existence check.
   */
  public static final ArrayFunctions DEFAULT = new ArrayFunctions(0);
  /**
   * Selects the operation in invoke; any id outside 0 to 28 falls to the default branch.
   */
  public final int id;

  public ArrayFunctions(int id) {
    this.id = id;
  }

  @Override
  public final JsValue invoke(D1_2 context, JsValue... args) {
    // Shared undefined sentinel; it is returned when there is no result and compared by reference
    // to detect omitted optional arguments.
    JsValue undefined = Completion.UNDEFINED;
    // Each id selects one built-in operation.
    switch (this.id) {
      case 0:
        {
          // Tests whether a property exists on target. For arrays and strings, "length" and
          // canonical in-range integer indices count: with three elements "2" is true, "02" fails
          // because Integer.toString(2) gives "2", and "3" is out of range.
          Assertions.checkArgument(args.length == 2);
          JsValue target = args[0];
          JsValue property = args[1];
          Assertions.checkArgument(!ValueUtils.isUndefined(target));
          Assertions.checkArgument(!ValueUtils.isUndefined(property));
          final String jsString = ValueUtils.toJsString(property);
          if (target instanceof ArrayValue) {
            if ("length".equals(jsString)) {
              return new BooleanValue(true);
            }
            double number = ValueUtils.toNumber(property);
            // Only whole numbers can be indices: 1.5 fails here, and NaN fails because NaN never
            // equals itself.
            if (number == Math.floor(number)) {
              int index = (int) number;
              if (jsString.equals(Integer.toString(index)) && index >= 0
                  && index < ((ArrayValue) target).elements.size()) {
                return new BooleanValue(true);
              }
            }
          } else if (target instanceof StringValue) {
            if ("length".equals(jsString)) {
              return new BooleanValue(true);
            }
            double number = ValueUtils.toNumber(property);
            if (number == Math.floor(number)) {
              int index = (int) number;
              if (jsString.equals(Integer.toString(index)) && index >= 0
                  && index < ((StringValue) target).value.length()) {
                return new BooleanValue(true);
              }
            }
            // Strings have no named properties, so anything else is false; arrays instead fall
            // through to the properties map below.
            return new BooleanValue(false);
          }
          // Generic lookup on the named-property map, where a null map means no properties.
          HashMap properties = target.properties;
          return new BooleanValue(properties != null && properties.containsKey(jsString));
        }
      case 1:
        {
          // Concatenates into a new list: first the first array's elements, then each further
          // argument. Array arguments are flattened one level and other values are appended as is,
          // so [1] with [2,3] and 4 gives [1,2,3,4]. The inputs stay unchanged.
          Assertions.checkArgument(args.length > 0);
          Assertions.checkArgument(args[0] instanceof ArrayValue);
          final ArrayValue arrayValue = (ArrayValue) args[0];
          final ArrayList<JsValue> list = new ArrayList<JsValue>();
          final ArrayList<JsValue> elements = arrayValue.elements;
          for (final JsValue element : elements) {
            list.add(element);
          }
          for (int i = 1; i < args.length; ++i) {
            final JsValue arg = args[i];
            if (arg instanceof ArrayValue) {
              final ArrayList<JsValue> argElements = ((ArrayValue) arg).elements;
              for (final JsValue element : argElements) {
                list.add(element);
              }
            } else {
              list.add(arg);
            }
          }
          return new ArrayValue(list);
        }
      case 2:
        {
          // True only if the callback result converts to true for every present element. The loop
          // stops at the first false, and an empty array gives true.
          Assertions.checkArgument(args.length == 2);
          Assertions.checkArgument(args[0] instanceof ArrayValue);
          Assertions.checkArgument(args[1] instanceof FunctionValue);
          final ArrayValue arrayValue = (ArrayValue) args[0];
          final FunctionValue functionValue = (FunctionValue) args[1];
          final ArrayList<JsValue> elements = arrayValue.elements;
          final int size = elements.size();
          boolean booleanValue = true;
          // Bounding by both the size taken before the loop and the live size means elements the
          // callback appends are not visited, and a callback that shrinks the array ends the loop
          // instead of reading past its end.
          for (int i = 0; booleanValue && i < size && i < arrayValue.elements.size(); ++i) {
            if (arrayValue.hasElement(i)) {
              booleanValue = ValueUtils.toBoolean(
                  functionValue.function.call(context, elements.get(i), new NumberValue(i),
                      arrayValue));
            }
          }
          return new BooleanValue(booleanValue);
        }
      case 3:
        {
          // Builds a new array of the present elements whose callback result is truthy, in their
          // original order; holes are dropped.
          Assertions.checkArgument(args.length == 2);
          Assertions.checkArgument(args[0] instanceof ArrayValue);
          Assertions.checkArgument(args[1] instanceof FunctionValue);
          final ArrayValue arrayValue = (ArrayValue) args[0];
          final FunctionValue functionValue = (FunctionValue) args[1];
          final ArrayList<JsValue> elements = arrayValue.elements;
          final int size = elements.size();
          final ArrayList<JsValue> list = new ArrayList<JsValue>();
          for (int i = 0; i < size && i < arrayValue.elements.size(); ++i) {
            if (arrayValue.hasElement(i) && ValueUtils.toBoolean(
                functionValue.function.call(context, elements.get(i), new NumberValue(i),
                    arrayValue))) {
              list.add(elements.get(i));
            }
          }
          return new ArrayValue(list);
        }
      case 4:
        {
          // Calls the callback on each present element only for its effects and returns undefined.
          Assertions.checkArgument(args.length == 2);
          Assertions.checkArgument(args[0] instanceof ArrayValue);
          Assertions.checkArgument(args[1] instanceof FunctionValue);
          final ArrayValue arrayValue = (ArrayValue) args[0];
          final FunctionValue functionValue = (FunctionValue) args[1];
          final ArrayList<JsValue> elements = arrayValue.elements;
          for (int size = elements.size(), i = 0; i < size && i < arrayValue.elements.size();
              ++i) {
            if (arrayValue.hasElement(i)) {
              functionValue.function.call(context, elements.get(i), new NumberValue(i), arrayValue);
            }
          }
          return undefined;
        }
      case 5:
        {
          // Searches forward with strict equality from an optional start index. A negative start
          // counts back from the end: with five elements, -2 starts at 3 and -9 clamps to 0. A
          // start at or past the size runs no iterations and yields -1.
          final int length = args.length;
          Assertions.checkArgument((length > 0) && (length <= 3));
          Assertions.checkArgument(args[0] instanceof ArrayValue);
          final ArrayValue arrayValue = (ArrayValue) args[0];
          JsValue searchElement;
          // A missing search value means undefined itself is searched for.
          if (length < 2) {
            searchElement = undefined;
          } else {
            searchElement = args[1];
          }
          JsValue fromIndexArg;
          if (length < 3) {
            fromIndexArg = undefined;
          } else {
            fromIndexArg = args[2];
          }
          final ArrayList<JsValue> elements = arrayValue.elements;
          final int size = elements.size();
          int start = 0;
          if (fromIndexArg != undefined) {
            start = (int) ValueUtils.toInteger(fromIndexArg);
            if (start < 0) {
              start = Math.max(size - Math.abs(start), 0);
            }
          }
          int found = -1;
          for (int i = start; i < size; ++i) {
            if (arrayValue.hasElement(i)) {
              if (ValueUtils.isStrictlyEqual(searchElement, elements.get(i))) {
                found = i;
                break;
              }
            }
          }
          return new NumberValue(found);
        }
      case 6:
        {
          // Joins the elements' string forms with a separator that defaults to a comma. Null and
          // undefined elements become empty strings, so [a, null, b] gives "a,,b".
          final int length = args.length;
          Assertions.checkArgument(length == 1 || length == 2);
          Assertions.checkArgument(args[0] instanceof ArrayValue);
          final ArrayList<JsValue> elements = ((ArrayValue) args[0]).elements;
          JsValue separatorArg;
          if (length < 2) {
            separatorArg = undefined;
          } else {
            separatorArg = args[1];
          }
          String separator;
          if (separatorArg == undefined) {
            separator = ",";
          } else {
            separator = ValueUtils.toJsString(separatorArg);
          }
          final ArrayList<String> list = new ArrayList<String>();
          for (final JsValue element : elements) {
            if ((element != Completion.NULL) && (element != undefined)) {
              list.add(ValueUtils.toJsString(element));
            } else {
              list.add("");
            }
          }
          // An empty array joins to an empty string.
          return new StringValue(TextUtils.join(separator, list));
        }
      case 7:
        {
          // Searches backward with strict equality. The start defaults to the last index. A
          // non-negative fromIndex is capped at that index, and a negative one counts back from
          // the size: with five elements, -2 starts at 3 and 10 starts at 4. A start below zero
          // runs no iterations and gives -1.
          final int length = args.length;
          Assertions.checkArgument((length > 0) && (length <= 3));
          Assertions.checkArgument(args[0] instanceof ArrayValue);
          final ArrayValue arrayValue = (ArrayValue) args[0];
          JsValue searchElement = undefined;
          if (length >= 2) {
            searchElement = args[1];
          }
          final ArrayList<JsValue> elements = arrayValue.elements;
          final int size = elements.size();
          int start = size - 1;
          if (length == 3) {
            final int fromIndex = (int) ValueUtils.toInteger(args[2]);
            if (fromIndex < 0) {
              start = size - Math.abs(fromIndex);
            } else {
              start = Math.min(fromIndex, start);
            }
          }
          int found = -1;
          for (int i = start; i >= 0; --i) {
            if (arrayValue.hasElement(i)) {
              if (ValueUtils.isStrictlyEqual(searchElement, elements.get(i))) {
                found = i;
                break;
              }
            }
          }
          return new NumberValue(found);
        }
      case 8:
        {
          // Maps each present element through the callback into a new array. A hole becomes a null
          // entry at its index, so positions line up with the source.
          Assertions.checkArgument(args.length == 2);
          Assertions.checkArgument(args[0] instanceof ArrayValue);
          Assertions.checkArgument(args[1] instanceof FunctionValue);
          final ArrayValue arrayValue = (ArrayValue) args[0];
          final FunctionValue functionValue = (FunctionValue) args[1];
          final ArrayList<JsValue> elements = arrayValue.elements;
          final int size = elements.size();
          final ArrayList<JsValue> list = new ArrayList<JsValue>();
          for (int i = 0; i < size && i < arrayValue.elements.size(); ++i) {
            JsValue mapped;
            if (arrayValue.hasElement(i)) {
              mapped = functionValue.function.call(context, elements.get(i),
                  new NumberValue(i), arrayValue);
              // A callback returning undefined fails this state check instead of being stored.
              Assertions.checkState(!ValueUtils.isUndefined(mapped));
            } else {
              mapped = null;
            }
            list.add(mapped);
          }
          return new ArrayValue(list);
        }
      case 9:
        {
          // Removes and returns the last element, or returns undefined when the array is empty.
          Assertions.checkArgument(args.length == 1);
          Assertions.checkArgument(args[0] instanceof ArrayValue);
          final ArrayList<JsValue> elements = ((ArrayValue) args[0]).elements;
          return !elements.isEmpty() ? elements.remove(elements.size() - 1) : undefined;
        }
      case 10:
        {
          // Appends the remaining arguments and returns the new length. The array is first grown
          // to its final length and the slots are then filled in order. For example, three
          // elements plus two values calls setLength(5), writes at 3 and 4, and returns 5.
          final int length = args.length;
          Assertions.checkArgument(length > 0);
          Assertions.checkArgument(args[0] instanceof ArrayValue);
          final ArrayValue arrayValue = (ArrayValue) args[0];
          int size = arrayValue.elements.size();
          arrayValue.setLength(length + size - 1);
          for (int i = 1; i < args.length; ++i) {
            final JsValue value = args[i];
            if (size < 0) {
              throw new IndexOutOfBoundsException();
            }
            final ArrayList<JsValue> elements = arrayValue.elements;
            // Grows the array again if the list is shorter than the next slot, so the set below
            // stays in range.
            if (size >= elements.size()) {
              arrayValue.setLength(size + 1);
            }
            elements.set(size, value);
            ++size;
          }
          return new NumberValue(size);
        }
      case 11:
        {
          // Folds left to right. With an initial value as the third argument, every present
          // element is folded from index 0. Without one, the first present element seeds the
          // accumulator and folding starts after it: with a hole at 0 and values at 1 and 2,
          // element 1 is the seed and only index 2 reaches the callback.
          final int length = args.length;
          Assertions.checkArgument(length == 2 || length == 3);
          Assertions.checkArgument(args[0] instanceof ArrayValue);
          Assertions.checkArgument(args[1] instanceof FunctionValue);
          final ArrayValue arrayValue = (ArrayValue) args[0];
          final FunctionValue functionValue = (FunctionValue) args[1];
          final ArrayList<JsValue> elements = arrayValue.elements;
          final int size = elements.size();
          JsValue accumulator;
          int index;
          if (length != 3) {
            // An empty array with no initial value fails here; an array of only holes fails the
            // check after the scan.
            Assertions.checkState(size > 0);
            accumulator = arrayValue.getElement(0);
            int first = 0;
            while (first < size && !arrayValue.hasElement(first)) {
              ++first;
            }
            if (first < size) {
              accumulator = arrayValue.getElement(first);
              index = first + 1;
            } else {
              index = 1;
            }
            Assertions.checkState(first < size);
          } else {
            accumulator = args[2];
            index = 0;
          }
          for (; index < size && index < arrayValue.elements.size(); ++index) {
            if (arrayValue.hasElement(index)) {
              // The callback receives accumulator, element, index and array, and its result
              // becomes the next accumulator.
              accumulator = functionValue.function.call(context, accumulator, elements.get(index),
                  new NumberValue(index), arrayValue);
            }
          }
          return accumulator;
        }
      case 12:
        {
          // Folds right to left in the same way. When no initial value is given, the last present
          // element seeds the accumulator and folding continues from the index before it down to
          // 0.
          final int length = args.length;
          Assertions.checkArgument(length == 2 || length == 3);
          Assertions.checkArgument(args[0] instanceof ArrayValue);
          Assertions.checkArgument(args[1] instanceof FunctionValue);
          final ArrayValue arrayValue = (ArrayValue) args[0];
          final FunctionValue functionValue = (FunctionValue) args[1];
          final ArrayList<JsValue> elements = arrayValue.elements;
          final int size = elements.size();
          JsValue accumulator;
          int index;
          if (length != 3) {
            Assertions.checkState(size > 0);
            int last = size - 1;
            accumulator = arrayValue.getElement(last);
            index = size - 2;
            for (; last >= 0; --last) {
              if (arrayValue.hasElement(last)) {
                accumulator = arrayValue.getElement(last);
                index = last - 1;
                break;
              }
            }
            // Last is -1 here only when every slot is a hole.
            Assertions.checkState(last >= 0);
          } else {
            accumulator = args[2];
            index = size - 1;
          }
          for (; index >= 0; --index) {
            if (arrayValue.hasElement(index)) {
              accumulator = functionValue.function.call(context, accumulator, elements.get(index),
                  new NumberValue(index), arrayValue);
            }
          }
          return accumulator;
        }
      case 13:
        // Reverses the backing list in place and returns the same array object.
        Assertions.checkArgument(args.length == 1);
        Assertions.checkArgument(args[0] instanceof ArrayValue);
        Collections.reverse(((ArrayValue) args[0]).elements);
        return args[0];
      case 14:
        {
          // Removes and returns the first element, shifting the rest down, or returns undefined
          // when the array is empty.
          Assertions.checkArgument(args.length == 1);
          Assertions.checkArgument(args[0] instanceof ArrayValue);
          final ArrayList<JsValue> elements = ((ArrayValue) args[0]).elements;
          return !elements.isEmpty() ? elements.remove(0) : undefined;
        }
      case 15:
        {
          // Copies the elements from start up to end into a new array. Negative bounds count from
          // the end, and both bounds are clamped to 0..size, so with five elements a start of -2
          // copies indices 3 and 4.
          final int length = args.length;
          Assertions.checkArgument(length == 2 || length == 3);
          Assertions.checkArgument(args[0] instanceof ArrayValue);
          final ArrayValue arrayValue = (ArrayValue) args[0];
          final int startArg = (int) ValueUtils.toInteger(args[1]);
          int start;
          if (startArg < 0) {
            start = Math.max(arrayValue.elements.size() + startArg, 0);
          } else {
            start = Math.min(startArg, arrayValue.elements.size());
          }
          int end = arrayValue.elements.size();
          final ArrayList<JsValue> elements = arrayValue.elements;
          if (length == 3) {
            final int endArg = (int) ValueUtils.toInteger(args[2]);
            if (endArg < 0) {
              end = Math.max(elements.size() + endArg, 0);
            } else {
              end = Math.min(endArg, elements.size());
            }
          }
          // Taking the max keeps the sub-list range valid when end falls before start; start 3
          // with end 1 yields an empty array.
          final int to = Math.max(start, end);
          // Copying the sub-list detaches the result from the source list.
          return new ArrayValue(new ArrayList<JsValue>(elements.subList(start, to)));
        }
      case 16:
        {
          // True as soon as any present element's callback result is truthy, and the loop stops
          // there; an empty array gives false.
          Assertions.checkArgument(args.length == 2);
          Assertions.checkArgument(args[0] instanceof ArrayValue);
          Assertions.checkArgument(args[1] instanceof FunctionValue);
          final ArrayValue arrayValue = (ArrayValue) args[0];
          final FunctionValue functionValue = (FunctionValue) args[1];
          final ArrayList<JsValue> elements = arrayValue.elements;
          final int size = elements.size();
          boolean booleanValue = false;
          for (int i = 0; !booleanValue && i < size && i < arrayValue.elements.size(); ++i) {
            if (arrayValue.hasElement(i)) {
              booleanValue = ValueUtils.toBoolean(
                  functionValue.function.call(context, elements.get(i), new NumberValue(i),
                      arrayValue));
            }
          }
          return new BooleanValue(booleanValue);
        }
      case 17:
        {
          // Sorts the backing list in place and returns the same array. Without a comparator
          // function, a DefaultComparator is wrapped in a FunctionValue, so both paths go through
          // CallbackComparator.
          final int length = args.length;
          Assertions.checkArgument(length == 1 || length == 2);
          Assertions.checkArgument(args[0] instanceof ArrayValue);
          final ArrayValue arrayValue = (ArrayValue) args[0];
          FunctionValue functionValue;
          if (length == 2) {
            Assertions.checkArgument(args[1] instanceof FunctionValue);
            functionValue = (FunctionValue) args[1];
          } else {
            functionValue = new FunctionValue(new DefaultComparator(0));
          }
          Collections.sort(arrayValue.elements, new CallbackComparator(2, functionValue, context));
          return args[0];
        }
      case 18:
        {
          // Removes a count of elements from start, inserts any further arguments there, and
          // returns the removed elements as a new array. Start is resolved as in the copy case,
          // and the count is clamped to 0..size-start: with five elements, start 1 and count 10
          // give end 5, removing indices 1 to 4.
          Assertions.checkArgument(args.length >= 3);
          Assertions.checkArgument(args[0] instanceof ArrayValue);
          final ArrayValue arrayValue = (ArrayValue) args[0];
          final int startArg = (int) ValueUtils.toInteger(args[1]);
          int start;
          if (startArg < 0) {
            start = Math.max(arrayValue.elements.size() + startArg, 0);
          } else {
            start = Math.min(startArg, arrayValue.elements.size());
          }
          final int end = Math.min(
              Math.max((int) ValueUtils.toInteger(args[2]), 0),
              arrayValue.elements.size() - start) + start;
          final ArrayList<JsValue> elements = arrayValue.elements;
          // The removed elements are copied before the range is cleared, because the sub-list view
          // would empty along with it.
          final ArrayList<JsValue> removed = new ArrayList<JsValue>(elements.subList(start, end));
          elements.subList(start, end).clear();
          final ArrayList<JsValue> inserted = new ArrayList<JsValue>();
          for (int i = 3; i < args.length; ++i) {
            inserted.add(args[i]);
          }
          // Inserted values go in at the start position in argument order.
          elements.addAll(start, inserted);
          return new ArrayValue(removed);
        }
      case 19:
        {
          // Prepends the remaining arguments in their given order and returns the new length: [c]
          // with a and b becomes [a, b, c] and yields 3.
          Assertions.checkArgument(args.length > 0);
          Assertions.checkArgument(args[0] instanceof ArrayValue);
          final ArrayValue arrayValue = (ArrayValue) args[0];
          final ArrayList<JsValue> list = new ArrayList<JsValue>();
          for (int i = 1; i < args.length; ++i) {
            list.add(args[i]);
          }
          arrayValue.elements.addAll(0, list);
          return new NumberValue(arrayValue.elements.size());
        }
      case 20:
        // True when isLessOrEqual holds for args[0] against args[1].
        Assertions.checkArgument(args.length == 2);
        return new BooleanValue(ValueUtils.isLessOrEqual(args[0], args[1]));
      case 21:
        // The operands are swapped, so this is true when args[1] is less than args[0].
        Assertions.checkArgument(args.length == 2);
        return new BooleanValue(ValueUtils.isLessThan(args[1], args[0]));
      case 22:
        {
          // Maps, arrays and functions are first turned into their string forms; the result is
          // then true when args[0] is not less than args[1].
          Assertions.checkArgument(args.length == 2);
          JsValue left = args[0];
          JsValue right = args[1];
          if ((left instanceof MapValue) || (left instanceof ArrayValue) || (left instanceof FunctionValue)) {
            left = new StringValue(ValueUtils.toJsString(left));
          }
          if ((right instanceof MapValue) || (right instanceof ArrayValue) || (right instanceof FunctionValue)) {
            right = new StringValue(ValueUtils.toJsString(right));
          }
          // Comparable only as two strings or as two numbers; anything else yields false.
          boolean b = false;
          if ((left instanceof StringValue && right instanceof StringValue)
              || (!Double.isNaN(ValueUtils.toNumber(left)) && !Double.isNaN(ValueUtils.toNumber(right)))) {
            b = !ValueUtils.isLessThan(left, right);
          }
          return new BooleanValue(b);
        }
      case 23:
        // Strict-equality test of the two arguments through isStrictlyEqual.
        Assertions.checkArgument(args.length == 2);
        return new BooleanValue(ValueUtils.isStrictlyEqual(args[1], args[0]));
      case 24:
        // Negation of the strict-equality test.
        Assertions.checkArgument(args.length == 2);
        return new BooleanValue(!ValueUtils.isStrictlyEqual(args[1], args[0]));
      case 25:
        // True when args[0] is less than args[1].
        Assertions.checkArgument(args.length == 2);
        return new BooleanValue(ValueUtils.isLessThan(args[0], args[1]));
      case 26:
        {
          // Uses the same conversions as the earlier case, but the result is true when args[1] is
          // not less than args[0].
          Assertions.checkArgument(args.length == 2);
          JsValue left = args[0];
          JsValue right = args[1];
          if ((left instanceof MapValue) || (left instanceof ArrayValue) || (left instanceof FunctionValue)) {
            left = new StringValue(ValueUtils.toJsString(left));
          }
          if ((right instanceof MapValue) || (right instanceof ArrayValue) || (right instanceof FunctionValue)) {
            right = new StringValue(ValueUtils.toJsString(right));
          }
          // Comparable only as two strings or as two numbers; anything else yields false.
          boolean b = false;
          if ((left instanceof StringValue && right instanceof StringValue)
              || (!Double.isNaN(ValueUtils.toNumber(left)) && !Double.isNaN(ValueUtils.toNumber(right)))) {
            b = !ValueUtils.isLessThan(right, left);
          }
          return new BooleanValue(b);
        }
      case 27:
        // Converts the argument to a number and negates it.
        Assertions.checkArgument(args.length == 1);
        return new NumberValue(-ValueUtils.toNumber(args[0]));
      case 28:
        // Logical not of the argument's truthiness.
        Assertions.checkArgument(args.length == 1);
        return new BooleanValue(!ValueUtils.toBoolean(args[0]));
      default:
        // Any other id gives the negation of isLessOrEqual with the operands swapped.
        Assertions.checkArgument(args.length == 2);
        return new BooleanValue(!ValueUtils.isLessOrEqual(args[1], args[0]));
    }
  }
}
