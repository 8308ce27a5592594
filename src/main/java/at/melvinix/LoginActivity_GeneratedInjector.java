package at.melvinix;

/**
 * ActivityC implements this, which is how LoginActivity receives its fields.
 */
public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
