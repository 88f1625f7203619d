package app.diff

/**
 * A moved item whose partner position is not reached yet: its position in its own list, its
 * position counted from the end of the list being updated, and whether it is the removal side.
 */
class PostponedUpdate(@JvmField val posInOwnerList: Int, @JvmField var currentPos: Int, @JvmField val removal: Boolean)
