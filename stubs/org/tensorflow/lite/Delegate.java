// Stand-in for TensorFlow Lite (org.tensorflow.lite), whose native runtime can't load on this JVM:
// only the members the app calls. See Interpreter.
package org.tensorflow.lite;

/** A hardware delegate the interpreter hands work to. */
public interface Delegate {
}
