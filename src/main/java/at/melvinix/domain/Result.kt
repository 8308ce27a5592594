package at.melvinix.domain

sealed class Result<T>(
    val data: T? = null,
    val message: String? = null,
    val exception: Exception? = null
) {
    class Success<T>(data: T) : Result<T>(data)
    /**
     * exception has no default and must be passed, even as null; data is optional.
     */
    class Error<T>(message: String? = null, data: T? = null, exception: Exception?) :
        Result<T>(data, message, exception)
    /**
     * Loading states leave data, message and exception null.
     */
    class Loading<T>() : Result<T>()
    class LoadingEvsesOfOperatorFirstTime<T>() : Result<T>()

    /**
     * Emitted once we get the first results.
     */
    class LoadingWithPartialResults<T>(data: T) : Result<T>(data)

    /**
     * Emitted once we get all the results for all operators.
     */
    class PartialResultsDone<T>(data: T) : Result<T>(data)
}
