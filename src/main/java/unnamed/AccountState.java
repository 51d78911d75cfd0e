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

  public boolean matchesAccount(String accountName2) {
    if (TextUtils.isEmpty(accountName2)) {
      return false;
    }
    return TextUtils.equals(this.accountName, accountName2);
  }

  public void setAccountName(String str) {
    this.accountName = str;
  }

  public boolean isEnabled() {
    return this.enabled != null && this.enabled;
  }
}
