package adapter

import io.reactivex.functions.Consumer

/**
 * Hands a Kotlin function on as an RxJava Consumer. The kind names the interface the function
 * stands for; 4 is Consumer.
 */
class FunctionAdapter(private val function: (Any?) -> Any?, val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        function(value)
    }
}
