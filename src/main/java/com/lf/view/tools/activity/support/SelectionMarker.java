/*
 * Empty interface; implementing it adds no methods or behaviour.
 */
package com.lf.view.tools.activity.support;

interface SelectionMarker {
}
