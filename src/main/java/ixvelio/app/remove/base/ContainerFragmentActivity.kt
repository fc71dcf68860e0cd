/*
 * Hosts one fragment whose class name comes from the KEY_FRAGMENT extra; it is built by reflection
 * through its no-argument constructor and gets all the intent's extras as arguments.
 */
package ixvelio.app.remove.base

import app.fragment.BaseToolActivity
import android.os.Bundle
import androidx.fragment.app.Fragment

class ContainerFragmentActivity: BaseToolActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val clazz = requireNotNull(intent?.getStringExtra("KEY_FRAGMENT"))
    val fragment = Class.forName(clazz).getDeclaredConstructor().newInstance() as Fragment
    fragment.arguments = intent?.extras
    supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
  }
}
