/*
 * Holds an account name and an optional enabled flag whose null value means unset; isEnabled
 * treats unset as false, and matchesAccount never matches an empty or null name.
 */
package unnamed;

import android.text.TextUtils;

public class AccountState {
  public String accountName;
  public Boolean enabled;

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean hasEnabled() {
    return enabled != null;
  }

  public boolean matchesAccount(String name) {
    if (TextUtils.isEmpty(name)) {
      return false;
    }
    return TextUtils.equals(this.accountName, name);
  }

  public void setAccountName(String accountName) {
    this.accountName = accountName;
  }

  public boolean isEnabled() {
    return this.enabled != null && this.enabled;
  }
}
