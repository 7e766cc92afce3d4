package unnamed;

import android.content.Context;
import android.util.FloatMath;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * 计算滚动(scroll)和快速滑动(fling)动画当前位置的滚动器。
 */
public class FlingScroller {

	private static final int DEFAULT_DURATION = 250;
	private final float ppi;  
	/**
	 * Exponent of the fling curve, about 2.7304; fling() uses DECEL_EXPONENT - 1 (about 1.7304) as
	 * a divisor in both the duration and the distance formulas.
	 */
	private static float DECEL_EXPONENT = (float) (Math.log (0.75) / Math.log (0.9));
	private static float INFLEXION = 800.0f;
	private static final float GRAVITY = 386.0878f;
	private static float START_TENSION = 0.4f;
	private static float END_TENSION = 1.0f - START_TENSION;

	private static final int SPLINE_STEPS = 100;
	private static final float[] SPLINE_POSITION = new float[SPLINE_STEPS + 1];
	/**
	 * Fills SPLINE_POSITION with 101 samples, one per 1/100 of fling time. Each value is the
	 * fraction of the total distance covered at that time.
	 */
	static 
	{
		// 用二分法求出每个关键帧上曲线的位置值
		float xMin = 0.0f;
		// xMin is not reset for each step. Alpha only grows, so the next root lies at or above the
		// last one, and the bisection can start from there.
		for (int i = 0; i <= SPLINE_STEPS; i++) 
		{

			// 我们在这里有三种估价X;目前的X min和最大值,与x的平均值。

			float alpha = (float) i / SPLINE_STEPS;
			float xMax = 1.0f;
			float x, tx;
			float coef;
			while (true) 
			{

				x = xMin + (xMax - xMin) / 2.0f;
				coef = 3.0f * x * (1.0f - x);
				// tx is the time coordinate of the curve at parameter x. Bisection stops once it
				// is within 1E-5 of the sampled time alpha.
				tx = coef * ((1.0f - x) * START_TENSION + x * END_TENSION) + x * x * x;
				if (Math.abs(tx - alpha) < 1E-5)
					break;
				if (tx > alpha) 
				{
					xMax = x;
				} 
				else 
				{
					xMin = x;
				}
			}
			// The position coordinate uses tension 1 on both sides, so the tension term reduces to
			// coef.
			SPLINE_POSITION[i] = coef + x * x * x;
		}
		// The last entry is forced to exactly 1 so a fling that reaches the end of the table lands
		// on its final position.
		SPLINE_POSITION[SPLINE_STEPS] = 1.0f;
	}


	private float mDeceleration;
	private boolean mFlywheel;
	private static final int MODE_SCROLL = 0;
	private static final int MODE_FLING = 1;

	private Interpolator mInterpolator;

	private int mMode;

	private int mStartX;
	private int mStartY;
	private int mFinalX;
	private int mFinalY;
	private int mMinX;
	private int mMaxX;
	private int mMinY;
	private int mMaxY;

	private int mCurrX;
	private int mCurrY;
	private long mStartTime;
	private int mDuration;
	private float mDurationReciprocal;
	private float mDeltaX;
	private float mDeltaY;
	private boolean mFinished = true;
	private float mCurrVelocity;

	public FlingScroller(Context context) 
	{
		this (context, null);
	}

	public FlingScroller(Context context, Interpolator interpolator) 
	{
		this (context, interpolator , true);
	}

	public FlingScroller (Context context, Interpolator interpolator, boolean flywheel) 
	{
		mInterpolator = interpolator;
		// Pixels per inch taken from density. For example, density 2.0 gives 320.
		ppi = context.getResources().getDisplayMetrics().density * 160.0f;
		mDeceleration = getDeceleration(ViewConfiguration.getScrollFriction());
		mFlywheel = flywheel;
	}

	/**
	 * 设置摩擦系数。
	 *
	 * @param friction A scalar dimension–less value representing the coefficient of
	 *         friction.
	 */
	public final void setFriction(float friction) 
	{
		mDeceleration = getDeceleration(friction);
	}

	private float getDeceleration(float friction) 
	{
		// For example, ppi 320 and friction 0.015 give 386.0878 * 320 * 0.015, about 1853.
		return GRAVITY * ppi * friction;
	}

	/**
	 * 返回滚动是否已结束
	 */
	public final boolean isFinished() 
	{
		return mFinished;
	}

	/**
	 * 强制设置滚动的完成状态
	 *
	 * @param finished The new finished value.
	 */
	public final void setFinished(boolean finished) 
	{
		mFinished = finished;
	}

	/**
	 * 返回滚动时长
	 *
	 * @return The original duration in milliseconds.
	 */
	public final int getDuration() 
	{
		return mDuration;
	}

	public final int getCurrX() 
	{
		return mCurrX;
	}

	public final int getCurrY() 
	{
		return mCurrY;
	}

	public float getCurrVelocity() 
	{
		// Decreases linearly with elapsed milliseconds from the speed stored by the last fling().
		return mCurrVelocity - mDeceleration * timePassed() / 2000.0f;
	}

	public final int getStartX() 
	{
		return mStartX;
	}

	public final int getStartY() 
	{
		return mStartY;
	}

	public final int getFinalX() 
	{
		return mFinalX;
	}

	public final int getFinalY() 
	{
		return mFinalY;
	}

	/**
	 * Returns false only if the scroller was already finished. The call that reaches the end still
	 * returns true.
	 */
	public boolean update() {
		if (mFinished) {
			return false;
		}

		int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);

		if (timePassed < mDuration) {
			switch (mMode) {
			case MODE_SCROLL:
				// Elapsed fraction in [0, 1), because timePassed < mDuration in this branch.
				float sc = (float) timePassed * mDurationReciprocal;

				if (mInterpolator == null)
					sc = viscousFluid(sc); 
				else 
					sc = mInterpolator.getInterpolation(sc);

				mCurrX = mStartX + Math.round(sc * mDeltaX);
				mCurrY = mStartY + Math.round(sc * mDeltaY);
				break;
			case MODE_FLING:
				final float timef = timePassed / (float) mDuration;
				// timef < 1 keeps index at 99 or below, so index + 1 stays inside the 101-entry
				// table. For example, timef 0.537 interpolates between entries 53 and 54.
				final int index = (int) (SPLINE_STEPS * timef);
				final float t_inf = (float) index / SPLINE_STEPS;
				final float t_sup = (float) (index + 1) / SPLINE_STEPS;
				final float d_inf = SPLINE_POSITION[index];
				final float d_sup = SPLINE_POSITION[index + 1];
				final float distanceCoef = (timef - t_inf) / (t_sup - t_inf) * (d_sup - d_inf) + d_inf;

				// Clamped on every frame as well as in fling(), so the position never leaves the
				// fling bounds.
				mCurrX = mStartX + Math.round(distanceCoef * (mFinalX - mStartX));
				// 限制在fling的范围内
				mCurrX = Math.min(mCurrX, mMaxX);
				mCurrX = Math.max(mCurrX, mMinX);

				mCurrY = mStartY + Math.round(distanceCoef * (mFinalY - mStartY));
				// 限制在fling的范围内
				mCurrY = Math.min(mCurrY, mMaxY);
				mCurrY = Math.max(mCurrY, mMinY);

				// Ends early once both axes have reached the final position, even if time is left.
				if (mCurrX == mFinalX && mCurrY == mFinalY) 
				{
					mFinished = true;
				}

				break;
			}
		} 
		else 
		{
			// Once the duration has passed, both axes snap to the final position.
			mCurrX = mFinalX;
			mCurrY = mFinalY;
			mFinished = true;
		}
		return true;
	}

	public void startScroll(int startX, int startY, int dx, int dy) 
	{
		startScroll(startX, startY, dx, dy, DEFAULT_DURATION);
	}

	/**
	 * 开始从给定的坐标滚动给定的距离。 位置在调用update()时更新.
	 *
	 * @param startX Starting horizontal scroll offset in pixels. Positive
	 *        numbers will make the scroller think it is moving downward
	 *        (or to the right, if scrolling horizontally).
	 * @param startY Starting vertical scroll offset in pixels. Positive
	 *        numbers will make the scroller think it is moving downward
	 *        (or to the right, if scrolling horizontally).
	 * @param dx Delta to apply to the starting horizontal scroll offset in
	 *        pixels. Positive numbers will cause the scroller to think
	 *        that it is moving down.
	 * @param dy Delta to apply to the starting vertical scroll offset in
	 *        pixels. Positive numbers will cause the scroller to think
	 *        that it is moving down.
	 * @param duration Duration of the scroll in milliseconds.
	 */
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		mMode = MODE_SCROLL;
		mFinished = false;
		mDuration = duration;
		mStartTime = AnimationUtils.currentAnimationTimeMillis();
		mStartX = startX;
		mStartY = startY;
		mFinalX = startX + dx;
		mFinalY = startY + dy;
		mDeltaX = dx;
		mDeltaY = dy;
		// With duration 0 the reciprocal is infinite, but update() never reads it. timePassed < 0
		// is false, so the first update snaps to the end.
		mDurationReciprocal = 1.0f / (float) mDuration;
	}

	/**
	 * 开始抛出动画对一个给定的起始点有一个初始飞行速度
	 *
	 * @param startX Starting point of the scroll (X)
	 * @param startY Starting point of the scroll (Y)
	 * @param velocityX Initial velocity of the fling (X) measured in pixels per
	 *            second.
	 * @param velocityY Initial velocity of the fling (Y) measured in pixels per
	 *            second
	 * @param minX Minimum X value. The scroller will not scroll past this
	 *            point.
	 * @param maxX Maximum X value. The scroller will not scroll past this
	 *            point.
	 * @param minY Minimum Y value. The scroller will not scroll past this
	 *            point.
	 * @param maxY Maximum Y value. The scroller will not scroll past this
	 *            point.
	 */
	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) 
	{
		// Flywheel: while a previous fling still runs, its remaining speed is split along its
		// direction and added to the new velocity. This happens only if both axes keep their sign.
		if (mFlywheel && !mFinished) 
		{
			float oldVel = getCurrVelocity();

			float dx = (mFinalX - mStartX);
			float dy = (mFinalY - mStartY);
			float hyp = FloatMath.sqrt(dx * dx + dy * dy);

			float ndx = dx / hyp;
			float ndy = dy / hyp;

			float oldVelX = ndx * oldVel;
			float oldVelY = ndy * oldVel;
			if (Math.signum(velocityX) == Math.signum(oldVelX)
					&& Math.signum(velocityY) == Math.signum(oldVelY)) 
			{
				velocityX += oldVelX;
				velocityY += oldVelY;
			}
		}

		mMode = MODE_FLING;
		mFinished = false;

		float velocity = FloatMath.sqrt(velocityX * velocityX + velocityY * velocityY);
		mCurrVelocity = velocity;

		double l = Math.log(START_TENSION * velocity / INFLEXION);
		// Duration in ms. For example, 4000 px/s gives l = ln(0.4 * 4000 / 800) = ln 2, so
		// exp(0.693 / 1.7304) * 1000 is about 1492 ms. Friction and density play no part here.
		mDuration = (int) (1000.0 * Math.exp(l / (DECEL_EXPONENT - 1.0)));

		mStartTime = AnimationUtils.currentAnimationTimeMillis();
		mStartX = startX;
		mStartY = startY;

		// At zero velocity l is negative infinity, so duration and distance are both 0. The
		// coefficient of 1 only avoids dividing by zero.
		float coeffX = velocity == 0 ? 1.0f : velocityX / velocity;
		float coeffY = velocity == 0 ? 1.0f : velocityY / velocity;

		// Same example: 800 * exp(2.7304 / 1.7304 * ln 2) is about 2388 px along the direction of
		// the velocity.
		int totalDistance = 
				(int) (INFLEXION * Math.exp(DECEL_EXPONENT / (DECEL_EXPONENT - 1.0) * l));

		mMinX = minX;
		mMaxX = maxX;
		mMinY = minY;
		mMaxY = maxY;

		mFinalX = startX + Math.round(totalDistance * coeffX);
		// 限制在fling的范围内
		mFinalX = Math.min(mFinalX, mMaxX);
		mFinalX = Math.max(mFinalX, mMinX);

		mFinalY = startY + Math.round(totalDistance * coeffY);
		// 限制在fling的范围内
		mFinalY = Math.min(mFinalY, mMaxY);
		mFinalY = Math.max(mFinalY, mMinY);
	}

	/**
	 * Maps scroll time in [0, 1] to progress. Input is scaled by 8, with a
	 * linear-minus-exponential piece below 1 and an exponential approach above it.
	 */
	static float viscousFluid(float x)
	{
		x *= SPLINE_SCALE;
		float y;
		if (x < 1.0f) 
		{
			y = x - (1.0f - (float)Math.exp(-x));
		} 
		else 
		{
			// This is e^-1, the value of the first piece at x = 1, so the two pieces meet without
			// a jump.
			float start = 0.36787944117f;   
			y = 1.0f - (float)Math.exp(1.0f - x);
			y = start + y * (1.0f - start);
		}
		// SPLINE_NORM scales the result so that viscousFluid(1) is 1.
		return y * SPLINE_NORM;
	}
	private static float SPLINE_SCALE = 8.0f; 

	private static float SPLINE_NORM = 1.0f;
	/**
	 * Static initializers run in textual order. This block must stay below SPLINE_SCALE, or
	 * viscousFluid would see a scale of 0. SPLINE_NORM is still 1 here, so the raw end value is
	 * inverted.
	 */
	static
	{
		SPLINE_NORM = 1.0f / viscousFluid(1.0f);
	}

	/**
	 * 停止滚动动画
	 */
	public void abortAnimation() 
	{
		// Jumps straight to the end position. isFinished() turns true without a final update().
		mCurrX = mFinalX;
		mCurrY = mFinalY;
		mFinished = true;
	}

	/**
	 * 增加滚动时间 如果已经完成滚动动画从新滚动
	 *
	 * @param extend Additional time to scroll in milliseconds.
	 * @see #setFinalX(int)
	 * @see #setFinalY(int)
	 */
	public void extendDuration(int extend) 
	{
		int passed = timePassed();
		// The new duration is counted from the original start time, not from now.
		// mDurationReciprocal is read only in scroll mode.
		mDuration = passed + extend;
		mDurationReciprocal = 1.0f / (float) mDuration;
		mFinished = false;
	}

	/**
	 * 返回经过的时间
	 *
	 * @return The elapsed time in milliseconds.
	 */
	public int timePassed() 
	{
		return (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);
	}

	/**
	 * 如果正在运行滚动， 设置X终点立即滚动
	 *
	 * @param newX The new X offset as an absolute distance from the origin.
	 */
	public void setFinalX(int newX) 
	{
		mFinalX = newX;
		// mDeltaX drives only scroll mode. In fling mode, update() reads mFinalX directly and
		// still clamps it to the fling bounds.
		mDeltaX = mFinalX - mStartX;
		mFinished = false;
	}

	/**
	 * 如果正在运行滚动， 设置Y终点立即滚动
	 *
	 * @param newY The new Y offset as an absolute distance from the origin.
	 */
	public void setFinalY(int newY) 
	{
		mFinalY = newY;
		mDeltaY = mFinalY - mStartY;
		mFinished = false;
	}

	/**
	 * @param xvel The original velocity along the X axis for the fling
	 * @param yvel The original velocity along the Y axis for the fling
	 * @return 滚动未结束且方向与给定速度一致时返回true
	 */
	public boolean isScrollingInDirection(float xvel, float yvel) {
		// A zero velocity on an axis matches only a zero displacement on that axis.
		return !mFinished && Math.signum(xvel) == Math.signum(mFinalX - mStartX) && Math.signum(yvel) == Math.signum(mFinalY - mStartY);
	}
}
