/*
 * Holds the saved locals (arg0 to arg2), the resume label and the last result for a suspended call
 * of ImageFileUtils.listDirectoryImageFiles. On resume, invokeSuspend stores the result, sets the
 * sign bit of label and calls that function again with null arguments and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cloud.zalneren.backup.restore.photos.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension state of [ImageFileUtils.listDirectoryImageFiles].
 */
internal class ListDirectoryImageFilesContinuation(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var arg1: Any? = null
    var arg2: Any? = null
    var arg0: Any? = null
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return ImageFileUtils.listDirectoryImageFiles(null, null, this)
    }
}
