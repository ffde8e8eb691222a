/*
 * Implements the built-in operations of a small JavaScript-like interpreter, with one integer
 * opcode chosen at construction deciding which operation execute performs. execute switches on
 * that opcode and checks arity and argument types with Assertions.check. It then computes a value
 * (typeof, arithmetic, string methods), writes to a variable or property, or runs statement lists
 * held in ArrayValue arguments through ValueUtils.resolve and ValueUtils.executeStatements.
 * Control flow is carried by Completion values: BREAK, RETURN and abrupt completions stop a block,
 * loop or switch and are handed back up, while Completion.UNDEFINED stands for normal completion.
 * Opcodes without a case of their own fall to the default branch, a substring operation.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.D1_2;

import app.dispatch.StringBuilders;
import app.text.StringFormatter;
import app.util.Assertions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The opcode is the only field declared here, and execute reads nothing else of this instance to
 * choose its behaviour.
 */
public final class BuiltinFunction extends BaseFunction {

  /**
   * Values 0 to 28 have their own case; every other value, negative ones included, runs the
   * substring branch under default.
   */
  public final int opcode;

  public BuiltinFunction(int op) {
    super();
    this.opcode = op;
  }

  @Override
  public final JsValue execute(D1_2 context, JsValue... args) {
    switch (this.opcode) {
      // Takes two arguments and yields the first unchanged; the second is accepted but not read.
      case 0:
        Assertions.check(args.length == 2);
        return args[0];
      case 1:
        Assertions.check(args.length == 1);
        return args[0];
      // The instanceof chain is tested in order, so any value that passes both checks but is not
      // undefined, a boolean, a number, a string or a function reports "object".
      case 2:
        Assertions.check(args.length == 1);
        Assertions.check(!(args[0] instanceof FunctionCall));
        Assertions.check(!ValueUtils.isInternalType(args[0]));
        String type =
            args[0] == Completion.UNDEFINED
                ? "undefined"
                : (args[0] instanceof BooleanValue
                    ? "boolean"
                    : (args[0] instanceof NumberValue
                        ? "number"
                        : (args[0] instanceof StringValue
                            ? "string"
                            : (args[0] instanceof FunctionValue ? "function" : "object"))));
        return new StringValue(type);
      // Method call: args[0] is the receiver, args[1] the method name and args[2] an array holding
      // the call arguments. Own methods are looked up first and must be FunctionValue; otherwise a
      // property found through hasProperty is called via getMethod.
      case 3:
        Assertions.check(args.length == 3);
        Assertions.check(args[1] instanceof StringValue);
        Assertions.check(args[2] instanceof ArrayValue);
        JsValue jsVal = args[0];
        String methodName = ((StringValue) args[1]).value;
        ArrayList argList = (ArrayList) ((ArrayValue) args[2]).elements;
        // ownMethods can be null, so it is null-checked before the lookup.
        if (jsVal.ownMethods != null && jsVal.ownMethods.containsKey(methodName)) {
          JsValue method = jsVal.getProperty(methodName);
          if (method instanceof FunctionValue) {
            return ((FunctionValue) method)
                .callable.call(
                    context, (JsValue[]) argList.toArray(new JsValue[argList.size()]));
          }
          // An own entry that is not a function is a type error; it does not fall through to the
          // inherited lookup.
          throw new IllegalArgumentException(
                  StringFormatter.format("Apply TypeError: ", methodName, " is not a function"));
        } else if (jsVal.hasProperty(methodName)) {
          ValueCallable val = jsVal.getMethod(methodName);
          // Inherited methods get the receiver as their first argument. Own methods above are
          // called without it. The insert goes into a copy of the element list of args[2].
          argList = new ArrayList(argList);
          argList.add(0, jsVal);
          return val.call(context, (JsValue[]) argList.toArray(new JsValue[argList.size()]));
        } else {
          throw new IllegalArgumentException(
                  StringFormatter.format("Apply TypeError: object has no ", methodName, " property"));
        }

      // Assignment: args[0] names the variable and args[1] is the new value, which is also the
      // result, so an assignment can be used as an expression. When the context check on the name
      // fails, the store is refused with IllegalStateException instead of being performed.
      case 4:
        Assertions.check(args.length == 2);
        Assertions.check(args[0] instanceof StringValue);
        String var = ((StringValue) args[0]).value;
        if (!context.E(var)) {
          throw new IllegalStateException("Attempting to assign to undefined variable " + var);
        }
        context.C(var, args[1]);
        return args[1];
      // Block: statements run in order through ValueUtils.resolve. The first BREAK, RETURN or
      // abrupt Completion stops the block and is returned so an enclosing loop, switch or call can
      // act on it. A block that runs to its end, or is empty, yields UNDEFINED.
      case 5:
        Assertions.check(args.length == 1);
        Assertions.check(args[0] instanceof ArrayValue);
        ArrayList<JsValue> statements = ((ArrayValue) args[0]).elements;
        for (JsValue statement : statements) {
          JsValue execRet = ValueUtils.resolve(context, statement);
          if (execRet instanceof Completion
              && (execRet == Completion.BREAK
                  || execRet == Completion.RETURN
                  || ((Completion) execRet).abrupt)) {
            return execRet;
          }
        }
        return Completion.UNDEFINED;
      // Array literal: each argument becomes one element, in order. Completion objects other than
      // UNDEFINED and NULL fail the assertion, so a control signal such as BREAK can never be
      // stored in an array.
      case 6:
        ArrayList<JsValue> array = new ArrayList();
        JsValue[] values = args;
        int count$ = args.length;
        for (int i = 0; i < count$; i++) {
          Assertions.check(
              !(values[i] instanceof Completion)
                  || (values[i] == Completion.UNDEFINED || values[i] == Completion.NULL));
          array.add(values[i]);
        }
        return new ArrayValue(array);
      case 7:
        HashMap<String, JsValue> map = new HashMap();
        // Arguments are read as key, value pairs, and the bound args.length - 1 drops an unpaired
        // last argument. For 5 arguments i takes 0 and 2, reading pairs (0,1) and (2,3) and
        // ignoring index 4. A repeated key keeps the later value because HashMap.put overwrites.
        for (int i = 0; i < args.length - 1; i += 2) {
          String key = ValueUtils.toStringValue(args[i]);
          JsValue value = args[i + 1];
          // Same rule as the array literal: among Completion values only NULL and UNDEFINED may be
          // stored, enforced here with an exception.
          if (!(value instanceof Completion)
              || (value == Completion.NULL || value == Completion.UNDEFINED)) {
            map.put(key, value);
          } else {
            throw new IllegalStateException("Illegal InternalType found in CreateObject.");
          }
        }
        return new MapValue(map);
      // Sequence: the arguments are already evaluated, so only the last one is returned; zero
      // arguments fail the assertion.
      case 8:
        int len = args.length;
        Assertions.check(len > 0);
        return args[len - 1];
      // Loop over an iterable: args[0] names a loop variable that must already pass the context
      // check, args[1] supplies the iterator and args[2] is the body. Each element is stored under
      // that name before the body runs.
      case 9:
        Assertions.check(args.length == 3);
        Assertions.check(args[0] instanceof StringValue);
        String name = ((StringValue) args[0]).value;
        Assertions.check(context.E(name));
        JsValue list = args[1];
        Assertions.checkPresent(list);
        Assertions.check(args[2] instanceof ArrayValue);
        ArrayList<JsValue> body = ((ArrayValue) args[2]).elements;
        Iterator iterator = list.iterator();

        while (true) {
          if (!iterator.hasNext()) {
            return Completion.UNDEFINED;
          }

          JsValue element = (JsValue) iterator.next();
          context.C(name, element);
          Completion completion = ValueUtils.executeStatements(context, body);
          // BREAK ends the loop normally, so the caller sees UNDEFINED rather than the BREAK
          // signal.
          if (completion == Completion.BREAK) {
            return Completion.UNDEFINED;
          }

          // Any other abrupt completion is returned unchanged so it reaches the enclosing
          // construct; a non-abrupt one moves on to the next element.
          if (completion.abrupt) {
            return completion;
          }
        }
      // Property read: args[0] is a string or a non-primitive, and args[1] is the key, turned into
      // a string. Strings and arrays handle "length" and canonical integer indices themselves.
      // Every other case ends at getProperty, as does an array index whose element is UNDEFINED.
      case 10:
        Assertions.check(args.length == 2);
        JsValue jsVal2 = args[0];
        JsValue keyValue = args[1];
        Assertions.check(jsVal2 instanceof StringValue || !ValueUtils.isPrimitive(jsVal2));
        Assertions.check(!ValueUtils.isInternalType(jsVal2));
        Assertions.check(!ValueUtils.isInternalType(keyValue));
        String key2 = ValueUtils.toStringValue(keyValue);
        if (!(jsVal2 instanceof ArrayValue)) {
          if (jsVal2 instanceof StringValue) {
            StringValue strVal = (StringValue) jsVal2;
            if ("length".equals(key2)) {
              return new NumberValue((double) strVal.value.length());
            }
            double number = ValueUtils.toNumber(keyValue);
            // An index must be a whole number whose decimal text equals the key. "1" reads index
            // 1, but "1.0" does not: toNumber gives 1.0, and Integer.toString(1) is "1", which
            // differs from the key, so the lookup returns UNDEFINED.
            if (number == Math.floor(number)) {
              int index = (int) number;
              if (key2.equals(Integer.toString(index))) {
                // Out-of-range indices, negatives included, read as UNDEFINED instead of throwing.
                if (index >= 0 && index < strVal.value.length()) {
                  return new StringValue(String.valueOf(strVal.value.charAt(index)));
                }
              }
            }
            // Strings only expose "length" and character indices
            return Completion.UNDEFINED;
          }
        } else {
          ArrayValue array2 = (ArrayValue) jsVal2;
          if ("length".equals(key2)) {
            return new NumberValue((double) array2.elements.size());
          }
          double dval = ValueUtils.toNumber(keyValue);
          if (dval == Math.floor(dval)) {
            int ind = (int) dval;
            if (key2.equals(Integer.toString(ind))) {
              JsValue arrayElement = array2.getElement(ind);
              // When getElement gives UNDEFINED, the key is retried as a named property through
              // getProperty below.
              if (arrayElement != Completion.UNDEFINED) {
                return arrayElement;
              }
            }
          }
        }

        return jsVal2.getProperty(key2);
      // If/else: args[0] is the condition, args[1] the then-branch statements and the optional
      // args[2] the else-branch. With two arguments and a falsy condition, the empty list runs and
      // nothing executes.
      case 11:
        int numExpected = -1;
        switch (args.length) {
          case 2:
            numExpected = 2;
            break;
          case 3:
            numExpected = 3;
        }

        // numExpected stays -1 for any count other than 2 or 3, so this assertion rejects those
        // counts.
        Assertions.check(numExpected > -1);
        Assertions.check(args[1] instanceof ArrayValue);
        if (numExpected == 3) {
          Assertions.check(args[2] instanceof ArrayValue);
        }

        ArrayList<JsValue> statementsToExecute = new ArrayList();
        if (ValueUtils.isTruthy(args[0])) {
          statementsToExecute = (ArrayList) ((ArrayValue) args[1]).elements;
        } else if (numExpected > 2) {
          statementsToExecute = (ArrayList) ((ArrayValue) args[2]).elements;
        }

        Completion complVal = ValueUtils.executeStatements(context, statementsToExecute);
        // A branch result is passed on only when ValueUtils.isInternalType accepts it; anything
        // else becomes UNDEFINED.
        return ValueUtils.isInternalType(complVal) ? complVal : Completion.UNDEFINED;
      // Return: the optional single value, or UNDEFINED when none is given, is wrapped in a new
      // Completion so it travels up as a signal rather than a plain value.
      case 12:
        int numArgs = args.length;
        Assertions.check(numArgs <= 1);
        JsValue compleVal = numArgs > 0 ? args[0] : Completion.UNDEFINED;
        return new Completion(compleVal);
      // Property write: args[0] is the target, args[1] the key and args[2] the value. The value is
      // the result on every path, including writes that change nothing, such as writes to a
      // primitive.
      case 13:
        Assertions.check(args.length == 3);
        JsValue object = args[0];
        JsValue property = args[1];
        JsValue value2 = args[2];
        Assertions.check(object != Completion.NULL);
        Assertions.check(object != Completion.UNDEFINED);
        Assertions.check(!ValueUtils.isInternalType(object));
        Assertions.check(!ValueUtils.isInternalType(property));
        Assertions.check(!ValueUtils.isInternalType(value2));
        if (ValueUtils.isPrimitive(object)) {
          return value2;
        }

        String propName = ValueUtils.toStringValue(property);
        if (object instanceof MapValue) {
          MapValue map2 = (MapValue) object;
          // A frozen map ignores the write but still reports the value as the result.
          if (!map2.frozen) {
            map2.setProperty(propName, value2);
          }
        } else if (object instanceof ArrayValue) {
          ArrayValue destArray = (ArrayValue) object;
          // Assigning "length" resizes the array. The value must be a finite whole number, so 2.5
          // fails the assertion.
          if ("length".equals(propName)) {
            double dlen = ValueUtils.toNumber(value2);
            Assertions.check(!Double.isInfinite(dlen) && dlen == Math.floor(dlen));
            destArray.setLength((int) dlen);
            return value2;
          }

          // As with reads, only canonical index keys address elements. "3" writes element 3, while
          // "03" or "3.5" fall through to setProperty as named properties.
          double arrayIndex = ValueUtils.toNumber(property);
          if (!Double.isInfinite(arrayIndex) && arrayIndex >= 0.0D) {
            int arrInd = (int) arrayIndex;
            if (propName.equals(Integer.toString(arrInd))) {
              if (arrInd < 0) {
                throw new IndexOutOfBoundsException();
              }

              ArrayList<JsValue> arrayElements = destArray.elements;
              // Writing past the end first sets the length to index + 1 so ArrayList.set has a
              // slot. For an empty array, writing index 2 sets length 3 and then fills slot 2.
              if (arrInd >= arrayElements.size()) {
                destArray.setLength(arrInd + 1);
              }

              arrayElements.set(arrInd, value2);
              return value2;
            }
          }

          object.setProperty(propName, value2);
        } else {
          object.setProperty(propName, value2);
        }

        return value2;
      // Switch: args[0] is the discriminant, args[1] the case expressions and args[2] the case
      // bodies. When there is one more body than cases, that trailing body is the default; the
      // assertion forbids any larger surplus.
      case 14:
        Assertions.check(args.length == 3);
        Assertions.check(args[1] instanceof ArrayValue);
        Assertions.check(args[2] instanceof ArrayValue);
        JsValue value3 = args[0];
        ArrayList<JsValue> matchExpressions = ((ArrayValue) args[1]).elements;
        ArrayList<JsValue> statements2 = ((ArrayValue) args[2]).elements;
        Assertions.check(statements2.size() <= matchExpressions.size() + 1);
        boolean passedDefault = false;

        for (int i = 0; i < matchExpressions.size(); ++i) {
          // passedDefault is set only after a body resolves to a value that is not a Completion.
          // From then on every later body runs, and || skips resolving its case expression.
          if (passedDefault || ValueUtils.isEqual(value3, ValueUtils.resolve(context, (JsValue) matchExpressions.get(i)))) {
            JsValue returnVal =
                ValueUtils.resolve(context, (JsValue) statements2.get(i));
            if (returnVal instanceof Completion) {
              // BREAK ends the switch normally as UNDEFINED, and RETURN or abrupt completions are
              // returned unchanged. Other Completions, such as UNDEFINED, neither stop the switch
              // nor set fall-through, so matching continues with the next case.
              if (returnVal != Completion.RETURN && !((Completion) returnVal).abrupt) {
                if (returnVal == Completion.BREAK) {
                  return Completion.UNDEFINED;
                }
              } else {
                return returnVal;
              }
            } else {
              passedDefault = true;
            }
          }
        }

        // The default body runs after the case loop whether or not a case matched, unless a case
        // already returned. Only a RETURN or abrupt result from it is propagated.
        if (matchExpressions.size() < statements2.size()) {
          JsValue defaultVal =
              ValueUtils.resolve(context, (JsValue) statements2.get(statements2.size() - 1));
          if (defaultVal instanceof Completion
              && (defaultVal == Completion.RETURN || ((Completion) defaultVal).abrupt)) {
            return defaultVal;
          }
        }

        return Completion.UNDEFINED;
      // Addition: control-flow Completions are rejected, and maps, arrays and functions are first
      // turned into strings. If either operand is then a string the result is concatenation,
      // otherwise numeric addition, so a map plus 1 becomes the map's string form followed by "1".
      case 15:
        Assertions.check(args.length == 2);
        JsValue first = args[0];
        JsValue second = args[1];
        if ((!(first instanceof Completion) || first == Completion.UNDEFINED || first == Completion.NULL)
            && (!(second instanceof Completion) || second == Completion.UNDEFINED || second == Completion.NULL)) {
          if (!(first instanceof MapValue) && !(first instanceof ArrayValue) && !(first instanceof FunctionValue)) {
            ;
          } else {
            first = new StringValue(ValueUtils.toStringValue(first));
          }

          if (!(second instanceof MapValue) && !(second instanceof ArrayValue) && !(second instanceof FunctionValue)) {
            ;
          } else {
            second = new StringValue(ValueUtils.toStringValue(second));
          }

          return !(first instanceof StringValue) && !(second instanceof StringValue)
              ? new NumberValue(ValueUtils.addNumbers(first, second))
              : new StringValue(
                  String.valueOf(ValueUtils.toStringValue(first))
                      .concat(String.valueOf(ValueUtils.toStringValue(second))));
        } else {
          throw new IllegalArgumentException("Illegal InternalType passed to Add.");
        }
      // Division handles the special cases before left / right. NaN operands give NaN, and
      // infinity over infinity gives NaN. Infinity over a finite number gives an infinity signed
      // by the operands, and a finite number over infinity gives 0.
      case 16:
        Assertions.check(args.length == 2);
        double left = ValueUtils.toNumber(args[0]);
        double right = ValueUtils.toNumber(args[1]);
        if (!Double.isNaN(left) && !Double.isNaN(right)) {
          if (Double.isInfinite(left) && Double.isInfinite(right)) {
            return new NumberValue(Double.NaN);
          } else {
            // signMismatch is true when exactly one operand compares below zero with
            // Double.compare, which counts -0.0 as negative. So 6 / -0.0 reaches the zero-divisor
            // branch with a mismatch and gives -Infinity.
            boolean signMismatch =
                (Double.compare(left, 0.0D) < 0) ^ (Double.compare(right, 0.0D) < 0);
            if (Double.isInfinite(left) && !Double.isInfinite(right)) {
              return new NumberValue(
                  !signMismatch
                      ? Double.POSITIVE_INFINITY
                      : Double.NEGATIVE_INFINITY);
            } else if (!Double.isInfinite(left) && Double.isInfinite(right)) {
              return new NumberValue(0.0D);
            } else if (left == 0.0D) {
              return right == 0.0D ? new NumberValue(Double.NaN) : new NumberValue(0.0D);
            } else if (!Double.isInfinite(left) && left != 0.0D && right == 0.0D) {
              return new NumberValue(
                  !signMismatch
                      ? Double.POSITIVE_INFINITY
                      : Double.NEGATIVE_INFINITY);
            } else {
              return new NumberValue(left / right);
            }
          }
        } else {
          return new NumberValue(Double.NaN);
        }
      // Remainder: NaN operands, an infinite dividend or a zero divisor give NaN. A finite
      // dividend over an infinite divisor, or a zero dividend, comes back unchanged. Otherwise
      // Java's % keeps the dividend's sign, so -7 % 3 gives -1.
      case 17:
        Assertions.check(args.length == 2);
        double leftNum = ValueUtils.toNumber(args[0]);
        double rightNum = ValueUtils.toNumber(args[1]);
        if (!Double.isNaN(leftNum) && !Double.isNaN(rightNum)) {
          if (!Double.isInfinite(leftNum) && rightNum != 0.0D) {
            return !Double.isInfinite(leftNum) && Double.isInfinite(rightNum)
                ? new NumberValue(Double.valueOf(leftNum))
                : (leftNum != 0.0D && rightNum != 0.0D && !Double.isInfinite(rightNum)
                    ? new NumberValue(Double.valueOf(leftNum % rightNum))
                    : new NumberValue(Double.valueOf(leftNum)));
          } else {
            return new NumberValue(Double.valueOf(Double.NaN));
          }
        } else {
          return new NumberValue(Double.valueOf(Double.NaN));
        }
      // Multiplication: infinity times zero, in either order, gives NaN. Any other product with an
      // infinite operand gives an infinity signed by the XOR of the operand signs, so -2 *
      // Infinity gives -Infinity.
      case 18:
        Assertions.check(args.length == 2);
        double leftNum1 = ValueUtils.toNumber(args[0]);
        double rightNum1 = ValueUtils.toNumber(args[1]);
        if (!Double.isNaN(leftNum1) && !Double.isNaN(rightNum1)) {
          if ((!Double.isInfinite(leftNum1) || rightNum1 != 0.0D)
              && (leftNum1 != 0.0D || !Double.isInfinite(rightNum1))) {
            return !Double.isInfinite(leftNum1) && !Double.isInfinite(rightNum1)
                ? new NumberValue(leftNum1 * rightNum1)
                : new NumberValue(
                    !((Double.compare(leftNum1, 0.0D) < 0)
                            ^ (Double.compare(rightNum1, 0.0D) < 0))
                        ? Double.POSITIVE_INFINITY
                        : Double.NEGATIVE_INFINITY);
          } else {
            return new NumberValue(Double.NaN);
          }
        } else {
          return new NumberValue(Double.NaN);
        }
      // Subtraction is addition of the negated right operand through ValueUtils.addNumbers, so 5 -
      // 3 is computed as 5 + (-3).
      case 19:
        Assertions.check(args.length == 2);
        NumberValue right_ = new NumberValue(-ValueUtils.toNumber(args[1]));
        return new NumberValue(ValueUtils.addNumbers(args[0], right_));
      // charAt: the position defaults to 0 and is converted with toInteger. A position outside the
      // string gives an empty string instead of an error, so "abc" at 3 yields "".
      case 20:
        int numArgs_ = args.length;
        boolean hasPosition = false;
        boolean hasString = false;
        switch (numArgs_) {
          case 1:
            hasString = true;
            break;
          case 2:
            hasString = true;
            hasPosition = true;
        }

        // hasString is set only for one or two arguments, so every other count fails here.
        Assertions.check(hasString);
        Assertions.check(args[0] instanceof StringValue);
        String str = ((StringValue) args[0]).value;
        int pos = 0;
        if (hasPosition) {
          pos = (int) ValueUtils.toInteger(args[1]);
        }

        return pos >= 0 && pos < str.length() ? new StringValue(str.charAt(pos) + "") : new StringValue("");
      // concat: the receiver string followed by each further argument's string form; with only the
      // receiver, the result equals it.
      case 21:
        Assertions.check(args.length > 0);
        Assertions.check(args[0] instanceof StringValue);
        StringBuilder buffer = new StringBuilder(((StringValue) args[0]).value);

        for (int i = 1; i < args.length; ++i) {
          buffer.append(ValueUtils.toStringValue(args[i]));
        }

        return new StringValue(buffer.toString());
      // indexOf: the optional start is converted with toInteger and clamped to 0..length before
      // String.indexOf. For "abcabc", "c" and start 3, the clamp keeps 3 and the result is 5.
      case 22:
        int argNumber = -1;
        switch (args.length) {
          case 2:
            argNumber = 2;
            break;
          case 3:
            argNumber = 3;
        }

        Assertions.check(argNumber > -1);
        Assertions.check(args[0] instanceof StringValue);
        String str1 = ((StringValue) args[0]).value;
        String searchString2 = ValueUtils.toStringValue(args[1]);
        double pos1 = argNumber >= 3 ? ValueUtils.toInteger(args[2]) : 0.0D;
        pos1 = Math.max(pos1, 0.0D);
        pos1 = Math.min(pos1, (double) str1.length());
        return new NumberValue((double) str1.indexOf(searchString2, (int) pos1));
      // lastIndexOf: a missing start, or one whose number is NaN, becomes +Infinity, which the
      // clamp turns into the string length, so the whole string is searched backwards. "abcabc"
      // with "c" and no start searches from 6 and returns 5.
      case 23:
        int argNumber2 = -1;
        switch (args.length) {
          case 2:
            argNumber2 = 2;
            break;
          case 3:
            argNumber2 = 3;
        }

        Assertions.check(argNumber2 > -1);
        Assertions.check(args[0] instanceof StringValue);
        String str2 = ((StringValue) args[0]).value;
        String searchString3 = ValueUtils.toStringValue(args[1]);
        double pos2 =
            argNumber2 == 3 && !Double.isNaN(ValueUtils.toNumber(args[2]))
                ? ValueUtils.toInteger(args[2])
                : Double.POSITIVE_INFINITY;
        pos2 = Math.max(pos2, 0.0D);
        pos2 = Math.min(pos2, (double) str2.length());
        return new NumberValue((double) str2.lastIndexOf(searchString3, (int) pos2));
      // match: args[1] is compiled as a Java regular expression, and only the first match is
      // returned, as a one-element array; no match gives NULL. Without a pattern, the empty regex
      // matches at position 0 and gives [""].
      case 24:
        int argNumber3 = -1;
        switch (args.length) {
          case 1:
            argNumber3 = 1;
            break;
          case 2:
            argNumber3 = 2;
        }

        Assertions.check(argNumber3 > -1);
        Assertions.check(args[0] instanceof StringValue);
        String str3 = ((StringValue) args[0]).value;
        String regex2 = argNumber3 >= 2 ? ValueUtils.toStringValue(args[1]) : "";
        // Pattern.compile throws PatternSyntaxException for an invalid expression, and this branch
        // does not catch it.
        Matcher matcher2 = Pattern.compile(regex2).matcher(str3);
        if (matcher2.find()) {
          ArrayList<JsValue> matchArray = new ArrayList();
          matchArray.add(new StringValue(matcher2.group()));
          return new ArrayValue(matchArray);
        }

        return Completion.NULL;
      // replace: only the first literal occurrence of args[1] is replaced, without regex. A
      // function replacement is called with the found text, its index and the whole string, and
      // its result is turned into a string. With no replacement argument, the string form of
      // UNDEFINED is inserted.
      case 25:
        int argNumber4 = args.length;
        Assertions.check(argNumber4 > 0 && argNumber4 <= 3);
        Assertions.check(args[0] instanceof StringValue);
        String str4 = ((StringValue) args[0]).value;
        if (argNumber4 == 1) {
          return new StringValue(str4);
        } else {
          String findStr2 = ValueUtils.toStringValue(args[1]);
          JsValue replace2 = Completion.UNDEFINED;
          if (argNumber4 >= 3) {
            replace2 = args[2];
          }

          int index = str4.indexOf(findStr2);
          if (index != -1) {
            String strVal;
            if (replace2 instanceof FunctionValue) {
              JsValue funvalueV =
                  ((FunctionValue) replace2).callable.call(
                      context, new StringValue(findStr2), new NumberValue(Double.valueOf(index)), new StringValue(str4));
              strVal = ValueUtils.toStringValue(funvalueV);
            } else {
              strVal = ValueUtils.toStringValue(replace2);
            }

            // For "a-b-c", "-" and "+", the index is 1, so the result is "a" + "+" + "b-c" =
            // "a+b-c".
            return new StringValue(StringBuilders.concat(str4.substring(0, index), strVal, str4.substring(index + findStr2.length())));
          } else {
            return new StringValue(str4);
          }
        }
      // search: returns the start of the first regex match, or -1; a missing pattern becomes the
      // empty regex and matches at 0.
      case 26:
        int argNumber5 = -1;
        switch (args.length) {
          case 1:
            argNumber5 = 1;
            break;
          case 2:
            argNumber5 = 2;
        }

        Assertions.check(argNumber5 > 0);
        Assertions.check(args[0] instanceof StringValue);
        String str5 = ((StringValue) args[0]).value;
        String regex3 = argNumber5 >= 2 ? ValueUtils.toStringValue(args[1]) : "";
        Matcher matcher3 = Pattern.compile(regex3).matcher(str5);
        return matcher3.find()
            ? new NumberValue(Double.valueOf(matcher3.start()))
            : new NumberValue(Double.valueOf(-1.0D));
      // slice: a negative start or end counts back from the length and is floored at 0; a positive
      // one is capped at the length. An end of UNDEFINED means the full length. count never drops
      // below 0, so a start past the end gives "". For "hello", -3 and -1: start 2, end 4, result
      // "ll".
      case 27:
        int argNumber6 = args.length;
        Assertions.check(argNumber6 > 0 && argNumber6 <= 3);
        Assertions.check(args[0] instanceof StringValue);
        String str6 = ((StringValue) args[0]).value;
        double start = argNumber6 >= 2 ? ValueUtils.toInteger(args[1]) : 0.0D;
        double end = (double) str6.length();
        if (argNumber6 == 3) {
          JsValue endValue = args[2];
          if (endValue != Completion.UNDEFINED) {
            end = ValueUtils.toInteger(endValue);
          }
        }

        start = (double) ((int) (start < 0.0D ? Math.max((double) str6.length() + start, 0.0D) : Math.min(start, (double) str6.length())));
        int end2 = (int) (end < 0.0D ? Math.max((double) str6.length() + end, 0.0D) : Math.min(end, (double) str6.length()));
        int count = Math.max(0, end2 - (int) start);
        String slicedMap = str6.substring((int) start, (int) start + count);
        return new StringValue(slicedMap);
      case 28:
        int expectedArgs = -1;
        switch (args.length) {
          case 1:
            expectedArgs = 1;
            break;
          case 2:
            expectedArgs = 2;
        }

        Assertions.check(expectedArgs > -1);
        Assertions.check(args[0] instanceof StringValue);
        ArrayList result = new ArrayList();
        // With no separator, the whole string becomes the single element.
        if (expectedArgs == 1) {
          result.add(args[0]);
        } else {
          String str7 = ((StringValue) args[0]).value;
          String separator = ValueUtils.toStringValue(args[1]);
          // The separator is a Java regex. A non-empty separator uses limit -1, which keeps
          // trailing empty strings, so "a,b," gives ["a","b",""]. An empty separator uses limit 0,
          // and a leading empty piece, if present, is dropped.
          boolean skipFirst = separator.isEmpty();
          String[] splitResult =
              str7.split(separator, !skipFirst ? -1 : 0);
          int start_ = 0;
          if (skipFirst && splitResult.length > 0 && splitResult[0].isEmpty()) {
            ++start_;
          }

          for (int i_ = start_; i_ < splitResult.length; ++i_) {
            result.add(new StringValue(splitResult[i_]));
          }
        }

        return new ArrayValue(result);
      // substring: start and end are clamped into 0..length and swapped if reversed, so "hello"
      // with 4 and 1 yields "ell". A missing start is converted from UNDEFINED by toInteger. An
      // end other than UNDEFINED is first resolved against the context, unlike in the other string
      // branches.
      default:
        int numArgs2 = args.length;
        Assertions.check(numArgs2 > 0 && numArgs2 <= 3);
        Assertions.check(args[0] instanceof StringValue);
        String str8 = ((StringValue) args[0]).value;
        int startPos = (int) ValueUtils.toInteger(numArgs2 >= 2 ? args[1] : Completion.UNDEFINED);
        int endPos = str8.length();
        if (numArgs2 == 3) {
          JsValue endFunVal = args[2];
          if (endFunVal != Completion.UNDEFINED) {
            endFunVal = ValueUtils.resolve(context, endFunVal);
            endPos = (int) ValueUtils.toInteger(endFunVal);
          }
        }

        startPos = Math.min(Math.max(startPos, 0), str8.length());
        int endPos_ = Math.min(Math.max(endPos, 0), str8.length());
        int s = Math.min(startPos, endPos_);
        int e = Math.max(startPos, endPos_);
        String substrResult = str8.substring(s, e);
        return new StringValue(substrResult);
    }
  }
}
