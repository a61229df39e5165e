/* Stand-in for an outside library that no package registry serves (XUpdate, com.xuexiang.xupdate): only the members this app calls, under the names the app calls them by. */
package com.xuexiang.xupdate;

import androidx.core.content.FileProvider;

/** The provider a downloaded package is shared to the installer through ("&lt;package&gt;.updateFileProvider"). */
public class UpdateFileProvider extends FileProvider {
}
