package at.melvinix;

/**
 * ActivityC implements this, which is how MainActivity receives its fields.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
