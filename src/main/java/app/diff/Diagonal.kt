package app.diff

/** A run of equal items: old positions x until x + size match new positions y until y + size. */
class Diagonal(@JvmField val x: Int, @JvmField val y: Int, @JvmField val size: Int)

/** Orders diagonals by their old start, the order the update walk expects. */
class DiagonalComparator : Comparator<Diagonal> {
    override fun compare(a: Diagonal, b: Diagonal): Int = a.x - b.x

    companion object {
        @JvmField
        val INSTANCE = DiagonalComparator()
    }
}
