package app.model;

/**
 * Immutable outcome of an operation. On failure, message and throwable describe the cause; SUCCESS
 * carries neither.
 */
public class OperationResult {
  /** Default successful result. */
  public static final OperationResult SUCCESS = new OperationResult(true, null, null);

  /** Operation success flag. */
  public final boolean success;
  /** Error message in case the operation failed. */
  public final String message;
  /** Exception/error in case the operation failed. */
  public final Throwable throwable;

  /**
   * Constructs result instance providing all the necessary information for the caller.
   *
   * @param success {@code true} if operation was successful.
   * @param message error message if {@code success} is {@code false}.
   * @param error {@code Throwable} if {@code success} is {@code false}.
   */
  public OperationResult(boolean success, String message, Throwable error) {
    // Nothing checks consistency, so a success may carry a message and a failure may carry none.
    this.success = success;
    this.message = message;
    this.throwable = error;
  }

  /** Convenience method to create failure result. */
  public static OperationResult failure(String message) {
    return new OperationResult(/*success=*/ false, message, null);
  }

  /** Convenience method to create failure result with a {@code Throwable} info. */
  public static OperationResult failure(String message, Throwable e) {
    return new OperationResult(/*success=*/ false, message, e);
  }

  /**
   * Null for SUCCESS and for any result built with a null message.
   */
  public String getMessage() {
    return message;
  }
}
