package com.lf.mm.control.task.tool;

/**
 * The third-party wall's points receiver that owns the experience and sign-in analytics callbacks
 * (ExpEventCallback, SignEventCallback); they do not keep it.
 */
final class UMiPointsReceiver {
}
