/*
 * Wraps the activity that ShareImagePyqTargetJob starts its share intent from.
 */
package app.share.image

import android.app.Activity

class ShareImagePyqTarget(val activity: Activity)
