/*
 * Declares an interface with no methods, so implementers need nothing.
 */
package com.belsanor.etacalculator;

public interface OnDateSelectedListener {
}
