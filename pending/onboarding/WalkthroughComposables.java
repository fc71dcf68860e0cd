/*
 * Holds two shared composable lambdas, each wrapping one walkthrough content body, named first and
 * second.
 */
package onboarding;

import composition.ComposeLambda;

public abstract class WalkthroughComposables {
    public static final ComposeLambda firstLambda = new ComposeLambda(1822303825, WalkthroughLambdas.first, false);
    public static final ComposeLambda secondLambda = new ComposeLambda(1632083039, WalkthroughLambdas.second, false);
}
