// Rates the password typed in a field marked data-pwd (views.html.auth.passwordStrength) with zxcvbn
// (loaded before this file as javascripts/zxcvbn.js): the meter shows the score 0-4, the text
// zxcvbn's warning.
$(function () {
  $(document).on('input', 'input[data-pwd]', function () {
    var result = zxcvbn($(this).val());
    $('#password-strength-meter').val(result.score);
    $('#password-strength-text').text(result.feedback.warning || '');
  });
});
