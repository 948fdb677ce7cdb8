/*
 * Any kind other than 21 also returns the row id, and the unchecked cast to R must match what the
 * kind yields.
 */
package model

/** Kind 21: whether a note row has text; kinds 27-29: a data row's id, as DataDiff matches rows by. */
class ContactLambdas<R>(@JvmField val kind: Int) : (Any?) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: Any?) = (if (kind == 21) !(item as Item).values.getAsString("data1").isNullOrBlank() else (item as Item).id) as R
}
