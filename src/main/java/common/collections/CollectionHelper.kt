package common.collections

/** Collection checks that take null. */
object CollectionHelper {
    @JvmStatic fun isNotEmpty(collection: Collection<*>?) = !collection.isNullOrEmpty()
}
