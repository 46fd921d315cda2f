/*
 * An abstract AdapterInfo.HeaderCreator that passes its character sequence to the parent; the
 * internal constructor allows subclasses only within this module.
 */
package ctrip.android.hotel.order.orderdetail.detail2

import ctrip.android.hotel.view.common.widget.AdapterInfo

abstract class CancelResultHeader internal constructor(sequence: CharSequence?) : AdapterInfo.HeaderCreator(sequence)
