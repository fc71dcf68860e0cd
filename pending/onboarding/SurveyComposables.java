/*
 * Holds one shared composable lambda that wraps the survey content.
 */
package onboarding;

import composition.ComposeLambda;

public abstract class SurveyComposables {
    public static final ComposeLambda lambda = new ComposeLambda(294775031, SurveyLambdas.content, false);
}
