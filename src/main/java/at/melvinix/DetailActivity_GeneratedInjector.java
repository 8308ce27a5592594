package at.melvinix;

/**
 * ActivityC implements this, which is how DetailActivity receives its fields.
 */
public interface DetailActivity_GeneratedInjector {
  void injectDetailActivity(DetailActivity detailActivity);
}
