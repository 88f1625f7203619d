package kotlinx.coroutines

/** The dispatchers under their short names: a = Default, b = IO. */
object g0_2 {
    @JvmField
    val a: CoroutineDispatcher = Dispatchers.Default

    @JvmField
    val b: CoroutineDispatcher = Dispatchers.IO
}
